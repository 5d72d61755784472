// Stand-in: a Compose state (androidx.compose.runtime.State, served) under the name the merged
// app.lambdas.DispatchLambda (kind 5) reads the lazy list's nearest range from.
package state

typealias StateDelegate<T> = androidx.compose.runtime.State<T>
