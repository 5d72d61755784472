// Stand-ins for kotlinx.coroutines' dispatcher types under their R8 names Lh.C and Lh.i0, named by
// the context-key lambdas that the merged DispatchingFunction copies.
package Lh

typealias C_2 = kotlinx.coroutines.CoroutineDispatcher

typealias i0_2 = kotlinx.coroutines.ExecutorCoroutineDispatcher
