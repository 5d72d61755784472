// Stand-in: a Compose mutable state (androidx.compose.runtime.MutableState, served) under the name
// the merged observers and dispatchers use for the state a LiveData value or a task result is
// written into (`holder.value = x`).
package state

typealias ValueHolder = androidx.compose.runtime.MutableState<Any?>
