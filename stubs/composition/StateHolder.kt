// Stands in for Compose's MutableState<Boolean> under its R8 name.
package composition

typealias StateHolder = androidx.compose.runtime.MutableState<Boolean>
