// Stands in for Compose's SizeModifier element of AnimatedContent under its R8 name h0.l (root scope,
// c = the size animation, b = the size transform state).
package h0

class l_2(@JvmField val a: n_2<*>, @JvmField val c: Any?, @JvmField val b: androidx.compose.runtime.State<Any?>) : W0.q_2
