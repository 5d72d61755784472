// Stands in for Compose's MutableState under its R8 name K0.g1 (served by Compose runtime).
package K0

typealias g1_2 = androidx.compose.runtime.MutableState<Any?>
