// Stand-in: a Kotlin coroutine Continuation under the name the merged router uses.
package continuations

typealias TaskContinuation = kotlin.coroutines.Continuation<Any?>
