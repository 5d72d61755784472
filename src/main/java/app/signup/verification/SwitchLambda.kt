package app.signup.verification

import account.merge.IdVerificationFragment
import account.merge.MergeAccountsFragment
import androidx.lifecycle.ViewModelStoreOwner
import app.callbacks.ThunkLambda
import app.dispatch2.AddEmailFragment
import app.quanomex.main.MainFinishState
import app.flow.CodeTextFlow
import app.forceemail.IdForceEmailFragment
import app.callbacks6.AddGiftCardFragment
import app.giftcard.checkout.GiftCardCheckoutFragment
import app.giftcard4.SelectGiftCardFragment
import app.giftcard2.GiftCardPurchaseSuccessFragment
import app.holder.ProductUseCase
import app.home.HomeFragment
import app.host.ActivityHolder
import views.ViewFinder
import app.values.ValueHolder
import kotlin.jvm.internal.Lambda

/**
 * Several lambdas share this class; [caseId] selects which body runs on [captured].
 */
class SwitchLambda(
    val captured: Any?,
    val caseId: Int
) : Lambda<Any?>(0), Function0<Any?> {

    override fun invoke(): Any? {
        when (caseId) {
            // Cases that cast captured fail with ClassCastException when the type does not match
            // the caseId.
            0 -> return (captured as ThunkLambda).invoke() as ViewModelStoreOwner
            1 -> {
                val l0 = Lh.L0_2(null)
                val a = Lh.D_2.a
                return l0.plus(dg.g_2(a))
                    .plus((captured as Nf.f_2).a)
                    .plus(Lh.H_2("ktor-android-context"))
            }
            2 -> {
                val b1 = captured as O1.b_2
                var o: Any? = null
                // o stays null when the stored value equals this constant or when c1.e_2.e reports
                // true for it.
                if ((b1.c.value as c1.e_2).a != 9205357640488583168L) {
                    val c2 = b1.c
                    if (!c1.e_2.e((c2.value as c1.e_2).a)) {
                        val a = (c2.value as c1.e_2).a
                        o = b1.a.b(a)
                    }
                }
                return o
            }
            3 -> return captured as AddGiftCardFragment
            // The captured SwitchLambda supplies the owner, and its result must be a
            // ViewModelStoreOwner or the cast throws.
            4 -> return (captured as SwitchLambda).invoke() as ViewModelStoreOwner
            // This yields an all-null array with the same length as the captured array.
            5 -> return arrayOfNulls<CodeTextFlow>((captured as Array<Oh.i_2>).size)
            6 -> return captured as GiftCardCheckoutFragment
            7 -> return (captured as SwitchLambda).invoke() as ViewModelStoreOwner
            8 -> return captured as GiftCardPurchaseSuccessFragment
            9 -> return (captured as SwitchLambda).invoke() as ViewModelStoreOwner
            10 -> return (captured as ValueHolder).value
            11 -> return captured as SelectGiftCardFragment
            12 -> return (captured as SwitchLambda).invoke() as ViewModelStoreOwner
            13 -> {
                val b1 = captured as T0.b_2
                val a = b1.a
                // A null d_3 throws here before a.b is called.
                val d3 = b1.d_3 ?: throw IllegalArgumentException("Value should be initialized")
                return a.b(b1, d3)
            }
            // The check matches by class name against the activity held by the ProductUseCase
            // delegate.
            14 -> return ViewFinder.isInstanceOfClass(
                "androidx.fragment.app.FragmentActivity",
                ((captured as ProductUseCase).delegate as ActivityHolder).activity
            )
            15 -> return captured as HomeFragment
            16 -> return (captured as SwitchLambda).invoke() as ViewModelStoreOwner
            17 -> {
                // The whole pass repeats while U0.t_2.a returns true for the same captured object.
                do {
                    val b1 = captured as U0.t_2
                    synchronized(b1.f) {
                        // c_2 stops a nested call from starting a second pass while one is running
                        // under the lock.
                        if (!b1.c_2) {
                            b1.c_2 = true
                            try {
                                val f = b1.f
                                val c2 = f.c
                                if (c2 > 0) {
                                    val a = f.a
                                    var i = 0
                                    do {
                                        val r1 = a[i] as U0.r
                                        val g = r1.g
                                        val b2 = g.b
                                        val a1 = g.a
                                        val i1 = a1.size - 2
                                        // Walks the metadata words and visits every occupied slot
                                        if (i1 >= 0) {
                                            var i2 = 0
                                            while (true) {
                                                var l = a1[i2]
                                                // The mask test skips a whole word in which no byte
                                                // has its high bit clear.
                                                if ((l.inv() shl 7 and l and -0x7f7f7f7f7f7f7f80L) != -9187201950435737472L) {
                                                    // The last word gives 7 slots and earlier words give
                                                    // 8. For example, with i1 = 2, word 0 or 1 gives 8
                                                    // and word 2 gives 7.
                                                    val i3 = 8 - (((i2 - i1).inv()) ushr 31)
                                                    for (i4 in 0 until i3) {
                                                        // A byte with its high bit clear marks an occupied
                                                        // slot, and the slot index is word * 8 + byte.
                                                        if ((l and 0xffL) < 128L) {
                                                            val o1 = b2[(i2 shl 3) + i4]
                                                            r1.a.invoke(o1)
                                                        }
                                                        l = l shr 8
                                                    }
                                                    // A short word is the last one, so the scan ends
                                                    // after it.
                                                    if (i3 != 8) {
                                                        break
                                                    }
                                                }
                                                if (i2 == i1) {
                                                    break
                                                }
                                                i2++
                                            }
                                        }
                                        // g.e() runs after each entry's slots have been visited.
                                        g.e()
                                        i++
                                    } while (i < c2)
                                }
                            } finally {
                                // The flag is reset even when a callback throws, so later passes
                                // are not blocked.
                                b1.c_2 = false
                            }
                        }
                        val a = Unit
                    }
                } while (U0.t_2.a(captured as U0.t_2))
                return Unit
            }
            18 -> {
                val b1 = captured as U1.x_2
                val t = U1.x_2.e(b1)
                // This is true only when t exists, t.i() holds, and a popup content size is
                // present.
                return (if (t != null && t.i()) t else null) != null &&
                        b1.getPopupContentSize_bOM6tXw() != null
            }
            19 -> return captured as MainFinishState
            20 -> return (captured as SwitchLambda).invoke() as ViewModelStoreOwner
            21 -> {
                val b1 = captured as ByteArray
                val d = mg.d_2()
                try {
                    mg.n_2.a(d, b1)
                    return d.A()
                } catch (e: Throwable) {
                    // d is closed only on failure, and on success its result is returned with d
                    // left open.
                    d.close()
                    throw e
                }
            }
            22 -> return captured as AddEmailFragment
            23 -> return (captured as SwitchLambda).invoke() as ViewModelStoreOwner
            24 -> return captured as IdForceEmailFragment
            25 -> return (captured as SwitchLambda).invoke() as ViewModelStoreOwner
            26 -> return captured as MergeAccountsFragment
            27 -> return (captured as SwitchLambda).invoke() as ViewModelStoreOwner
            28 -> return captured as IdVerificationFragment
            else -> return (captured as SwitchLambda).invoke() as ViewModelStoreOwner
        }
    }
}
