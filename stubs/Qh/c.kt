// Stands in for kotlinx.coroutines' CoroutineScope under its R8 name Qh.c.
package Qh

typealias c = kotlinx.coroutines.CoroutineScope
