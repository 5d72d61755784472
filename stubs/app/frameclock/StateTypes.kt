// Stand-ins: Compose runtime's derived and plain states (androidx.compose.runtime.State, served)
// under the names the merged app.lambdas.DispatchLambda (kinds 5 and 6) reads their values by.
package app.frameclock

typealias DerivedState<T> = androidx.compose.runtime.State<T>

typealias ValueState<T> = androidx.compose.runtime.State<T>
