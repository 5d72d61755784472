// Stands in for the members that com.google.common.util.concurrent.s calls on R8-named library
// classes owned elsewhere: Compose's ComposerImpl (K0.p) as a plain composer that skips nothing and
// remembers nothing (S/Q/O start groups, p ends one, f/h/g/e = changed, x = skipping, K = skip to group
// end, k = consume a composition local, G = rememberedValue, P = compositeKeyHash, m = the local map,
// U/l/d0 = node start/create/use, O = inserting, r = endRestartGroup, M/w/q = defaults), TextRange's
// min/max (E1.L e/d), and the composite-key-hash setter outline (firebase.concurrent.p v).
package com.google.common.util.concurrent

import K0.CompositionLocalStandIn
import K0.RecomposeScopeStandIn

fun K0.p_2.S(key: Int) {}
fun K0.p_2.Q(key: Int) {}
fun K0.p_2.O(key: Int, dataKey: Any?) {}
fun K0.p_2.p(isNode: Boolean) {}
fun K0.p_2.f(value: Any?): Boolean = true
fun K0.p_2.h(value: Any?): Boolean = true
fun K0.p_2.g(value: Boolean): Boolean = true
fun K0.p_2.e(value: Long): Boolean = true
fun K0.p_2.x(): Boolean = false
fun K0.p_2.K() {}
fun K0.p_2.k(local: Any?): Any? = (local as? CompositionLocalStandIn)?.current()
fun K0.p_2.G(): Any? = K0.k_2.a
val K0.p_2.P: Int get() = 0
fun K0.p_2.m(): Any? = null
fun K0.p_2.U() {}
val K0.p_2.O: Boolean get() = true
fun K0.p_2.l(factory: Any?) {}
fun K0.p_2.d0() {}
fun K0.p_2.r(): RecomposeScopeStandIn? = null
fun K0.p_2.M() {}
fun K0.p_2.w(): Boolean = true
fun K0.p_2.q() {}

fun E1.L_2.e(packedRange: Long): Int = minOf((packedRange shr 32).toInt(), (packedRange and 0xFFFFFFFFL).toInt())
fun E1.L_2.d(packedRange: Long): Int = maxOf((packedRange shr 32).toInt(), (packedRange and 0xFFFFFFFFL).toInt())

fun com.google.firebase.concurrent.p_2.v(hash: Int, composer: K0.p_2, key: Int, setter: Any?) {
    composer.a0(hash)
}
