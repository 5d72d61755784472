// Stand-in: a Compose state (androidx.compose.runtime.State, served) under the name the merged
// lambdas use when they read a captured state's current value.
package app.values

typealias ValueHolder = androidx.compose.runtime.State<Any?>
