// Stands in for Compose's MutableState under its R8 name K0.f0: hands on to the served runtime type.
package K0

typealias f0_2<T> = androidx.compose.runtime.MutableState<T>
