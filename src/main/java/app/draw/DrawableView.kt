/*
 * Draws by running a cached block. The first call to i after a reset runs setup code that must
 * store a DrawResult in the shared holder, and later calls reuse that result with each new scope.
 * P, k0 and reset clear the cache, release any pending job and call g_2.k.
 */
package app.draw

import app.dispatch2.SwitchLambda
import W0.p_2
import Xg.l_2
import app.core.J_2
import app.core.f0_2
import app.core.g_2
import app.core.o_2
import app.core.q_2
import text.LayoutDirection

class DrawableView(
    val resultHolder: DrawResultHolder,
    var drawFunction: Function1<*, *>,
) :
    p_2(), f0_2, Tensor, q_2 {

    var pendingJob: AnalyticsTracker? = null

    var drawn = false

    /**
     * Becomes the holder's delegate, so the holder's Y() and a() are read through this view's a().
     */
    init {
        resultHolder.delegate = this
        l_2(this, 11)
    }

    override fun P() {
        reset()
    }

    override fun G0() {
        pendingJob?.release()
    }

    override fun k0() {
        reset()
    }

    override fun a(): Q1.b_2 = o_2.f(this).v0
    fun d(): Long = r8.b_2.E(o_2.d(this, 128).c_2)

    override val layoutDirection: LayoutDirection get() = o_2.f(this).w0

    override fun i(scope: J_2) {
        if (!drawn) {
            resultHolder.drawResult = null
            g_2.p(this, SwitchLambda(9, this, resultHolder))
            // Setup that stores no DrawResult fails here with a clear message, rather than at the
            // !! further down.
            if (resultHolder.drawResult == null) {
                throw IllegalStateException("DrawResult not defined, did you forget to call onDraw?")
                throw NullPointerException()
            }
            drawn = true
        }

        val result = resultHolder.drawResult!!
        (result.block as Function1<Any?, Any?>).invoke(scope)
    }

    fun reset() {
        pendingJob?.release()
        drawn = false
        resultHolder.drawResult = null
        g_2.k(this)
    }

}
