/*
 * Flow collector whose emit dispatches on kind and casts argument, target and each value to what
 * that branch needs, so a mismatched object throws ClassCastException. Kinds 4, 5 and 10 pass
 * values on to a downstream collector after filtering, running an action or mapping. The other
 * kinds update state or views, for example the confirm button, an image button's visibility or a
 * list of entries. The secondary constructor builds kind 5, with the downstream collector in
 * argument and the action in target.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "UNCHECKED_CAST")

package app.callbacks

import Lh.I_2
import Lh.M_2
import android.os.Build
import android.util.Log
import android.view.View
import android.widget.Button
import android.widget.ImageButton
import bindings.CodeEntryBinding
import c1.b_2
import cards.CardScreen
import cards.CardType
import codeentry.CodeEntryScreen
import eu.garlatra.customer.views.customviews.CodeInput
import i0.e_2
import java.util.ArrayList
import kotlinx.coroutines.flow.internal.AbortFlowException
import m4.D0
import m4.I0_2
import m4.t0_2

/**
 * Flow collector whose behaviour is chosen by [kind]; [argument] and [target]
 * carry the objects each kind works on.
 */
class MultiCaseCollector(
    val kind: Int,
    val argument: Any?,
    val target: Any?
) : Oh.j_2 {

    /** Runs [action] on each value before passing it on to [collector]. */
    constructor(collector: Oh.j_2, action: suspend (Any?) -> Any?) : this(5, collector, action)

    override suspend fun emit(value: Any?): Unit {
        when(kind) {
            0 -> {
                // When both a values pass Ha.c.G and their b_2.e results differ, a
                // ValueUpdateLambda is launched through M_2.d on the target scope. Otherwise
                // argument.e gets a new b_2 wrapping value.a right away.
                value as b_2
                argument as e_2
                if (Ha.c.G((argument.d() as b_2).a) && Ha.c.G(value.a) &&
                        b_2.e((argument.d() as b_2).a) != b_2.e(value.a)) {
                    val lateUpdate = ValueUpdateLambda(argument, value.a, null)
                    with(target as I_2){ M_2.d(this, null,null,
                            lateUpdate,
                            3)}
                } else {
                    argument.e(b_2(value.a))
                }
            }
            1 -> {
                value as n0.i_2
                argument as G0.a_2
                if (value is n0.n_2) {
                    // The builder is made from argument.i on first use and cached in argument.v,
                    // so later emissions reuse it.
                    var builder = argument.v
                    if (builder == null) {
                        builder = G0.B_2.a(argument.i)
                        argument.v = builder
                    }
                    val composeState = builder.a(argument)
                    val isFlashOn = argument.Y
                    val isUpdating = argument.Z
                    val s = (argument.e.value as d1.w_2).a
                    val d = (argument.f.value as G0.h_2).d
                    val schemePaletteSelected = argument.q0

                    composeState.b(value, argument.c, isFlashOn, isUpdating, s, d, schemePaletteSelected)
                    argument.w.value = composeState
                } else if (value is n0.o_2) {
                    (argument.w.value as G0.t_2?)?.d()
                } else if (value is n0.m_2) {
                    (argument.w.value as G0.t_2?)?.d()
                } else {
                    argument.b.e(value, target as I_2)
                }

            }
            2 -> {
                value as n0.i_2
                argument as G0.x_2
                if (value is n0.p_2) {
                    if (argument.z0) {
                        argument.P0(value)
                    } else {
                        argument.A0.b(value)
                    }
                } else {
                    (argument.w0?: Fa.l_2(
                        argument.s0,
                        argument.v0 as () -> Any?
                    ).apply {
                        v1.g_2.k(argument)
                        argument.w0 = this
                    }).e(value, target as I_2)
                }
            }
            3 -> {
                argument as CodeEntryScreen
                target as CodeEntryBinding
                val code = (argument.binding!!.codeInput as CodeInput).text.toString()
                // A code of exactly six characters calls onCodeComplete(null) and enables the
                // confirm button; any other length, such as 0 or 7, disables it.
                if (code.length == 6) {
                    argument.onCodeComplete(null)
                    (target.confirmButton as Button).isEnabled = true
                } else {
                    (target.confirmButton as Button).isEnabled = false
                }
            }
            4 -> {
                // Values are forwarded while the predicate returns true; the first false throws
                // AbortFlowException with this collector as its owner.
                if ((argument as suspend (Any?) -> Any?)(value) as Boolean) {
                    (target as Oh.j_2).emit(value)
                } else {
                    throw AbortFlowException(this)
                }
            }
            // The action in target finishes before the value reaches the downstream collector.
            5 -> {
                (target as suspend (Any?) -> Any?)(value)
                (argument as Oh.j_2).emit(value)
            }
            6 -> {
                (argument as P4.e_2).d(target as T4.p_2, value as P4.c)
            }
            7 -> {
                argument as ImageButton
                argument.visibility = (value as Boolean).let {
                    // VISIBLE only when value is true, the screen's button is neither hidden nor
                    // disabled, and the card type is VALUE_CLUB_CARD or GIFT_CARD; if any check
                    // fails, the button is GONE.
                    if (it &&
                        !(target as CardScreen).isButtonHidden && !target.isButtonDisabled &&
                        (target.cardType == CardType.VALUE_CLUB_CARD || target.cardType == CardType.GIFT_CARD)
                    ) {
                        View.VISIBLE
                    } else {
                        View.GONE
                    }
                }
            }
            8 -> {
                t0_2.b(
                    argument as t0_2,
                    target as m4.I_2, value as m4.y_2
                )
            }
            9 -> {
                value as m4.U_2
                argument as n4.b_2
                // The verbose line is written only when Build.ID is non-null and the Paging tag is
                // loggable at VERBOSE.
                if (Build.ID != null && Log.isLoggable("Paging", Log.VERBOSE)) {
                    Log.v("Paging", "Collected $value", null)
                }
                M_2.j(argument.a, I0_2(value, argument, target as D0, null))
            }
            10 -> {
                (argument as Oh.j_2).emit((value as m4.U_2).a(target as suspend (Any?) -> Any?))
            }
            else -> {
                argument as ArrayList<Any?>
                // n0.d_2 values are added and n0.e_2 values remove their a entry, while other
                // types leave the list unchanged. Target then receives whether the list is
                // non-empty; for example, add, add, then remove one gives true.
                when (value) {
                    is n0.d_2 -> {
                        argument.add(value)
                    }

                    is n0.e_2 -> {
                        argument.remove(value.a)
                    }
                }
                val isNotEmpty = argument.isNotEmpty()
                (target as K0.f0_2<Boolean>).value = isNotEmpty
            }
        }

    }
}
