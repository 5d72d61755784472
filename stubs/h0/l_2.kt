// Stands in for Compose's SizeModifier element of AnimatedContent under its R8 name h0.l (root scope,
// the size animation, the size transform state).
package h0

class l_2(@JvmField val a: n_2<*>, @JvmField val b: Any?, @JvmField val c: Any?) : W0.q_2
