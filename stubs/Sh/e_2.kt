// Stands in for kotlinx.coroutines' default scheduler type under its R8 name Sh.e (a coroutine
// dispatcher).
package Sh

typealias e_2 = kotlinx.coroutines.CoroutineDispatcher
