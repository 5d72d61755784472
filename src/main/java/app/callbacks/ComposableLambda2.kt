/*
 * Composable callback that takes a composer and a flags int, with its action fixed by kind at
 * construction: the two-argument constructor gives kind 1 and the three-argument one gives kind 0.
 * Kind 0 forwards modifier and content to J.d_2.d. Any other kind either skips or emits one layout
 * node with padding and semantics built from the m3c_dialog string. It then invokes content inside
 * that node and closes it with p(true).
 */
package app.callbacks

import B0.T0_2
import K0.r0_2
import kotlin.jvm.internal.Lambda

/**
 * Composable body: kind 0 delegates to [J.d_2.d], otherwise [content] is laid out
 * in a padded box described as a dialog.
 */
class ComposableLambda2 private constructor( val kind:Int, val modifier:W0.q_2, val content:S0.b_2) : Lambda<Unit>(2),
        (K0.l_2, Int) -> Unit {

    constructor(modifier: W0.q_2, content: S0.b_2) : this(1, modifier, content)

    constructor(modifier: W0.q_2, content: S0.b_2, variant: Int) : this(0, modifier, content)

            override operator fun invoke(
                p1: K0.l_2,
                p2: Int
        ) {
        when (kind) {
            0 -> {
                var innerModifier: W0.q_2 = modifier
                var innerContent: S0.b_2 = content
                J.d_2.d(innerModifier, innerContent, p1, K0.d_2.J(49))
            }
            else -> {
                // Skips only when the low two bits of p2 equal 2 and x() on the composer returns
                // true; for example, p2 = 6 gives 6 and 3 = 2.
                if ((p2 and 3) == 2 && (p1 as K0.p_2).x()) {
                    p1.K()
                } else {
                   val msg =  com.google.common.util.concurrent.s.n(p1,
                           com.quanomex.valueclubcard.R.string.m3c_dialog)

                    val padded = androidx.compose.foundation.layout.c.o(modifier, H0.h_2.a, 0.0f, H0.h_2.b, 0.0f, 10)
                    val composer = p1 as K0.p_2
                    val changed = composer.f(msg)
                    var semantics = composer.G()
                    // A new T0_2 is built and passed to a0 only when f(msg) returns true or G()
                    // returns the K0.k_2.a sentinel; otherwise the object from G() is reused.
                    if (changed || semantics === K0.k_2.a) {
                        semantics = T0_2(msg, 2)
                        composer.a0(semantics)
                    }
                    val modifier = padded.k(
                            C1.l_2.a(
                                W0.n_2.a, false, semantics as Function1<Any?, Unit>
                            )
                        )
                    val measurePolicy = o0.p_2.e(W0.b_2.a, true)
                    val hash = composer.P
                    val locals: r0_2 = composer.m()
                    val materialized = W0.a_2.d(composer, modifier)
                    val nodeFactory: v1.j_2 = v1.k_2.b
                    composer.U()
                    // With O set, the node is created from nodeFactory through l, and otherwise d0
                    // is called; the F calls that follow store the measure policy, the locals and
                    // the modifier on the node.
                    if (composer.O) {
                        composer.l(nodeFactory)
                    } else {
                        composer.d0()
                    }
                    K0.d_2.F(composer, measurePolicy, v1.k_2.f)
                    K0.d_2.F(composer, locals, v1.k_2.e)
                    val setHash: v1.i_2 = v1.k_2.g
                    if (composer.O || composer.G() != hash) {
                        com.google.firebase.concurrent.p_2.v(hash, composer, hash, setHash)
                    }
                    K0.d_2.F(composer, materialized, v1.k_2.d)
                    content.invoke(composer, 0)
                    composer.p(true)
                }
            }
        }
            }

}
