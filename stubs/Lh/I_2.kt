// Stands in for kotlinx.coroutines' CoroutineScope under its R8 name Lh.I.
package Lh

typealias I_2 = kotlinx.coroutines.CoroutineScope
