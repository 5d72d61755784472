// Stands in for kotlinx.coroutines' CoroutineStart under its R8 name Lh.K.
package Lh

typealias K_2 = kotlinx.coroutines.CoroutineStart
