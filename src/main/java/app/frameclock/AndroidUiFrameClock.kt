/*
 * Implements a frame clock whose G suspends until the Choreographer posts the next frame, tying a
 * frame callback to the suspended call.
 */
package app.frameclock

import android.view.Choreographer
import app.coroutines.CoroutineIntrinsics
import K0.C_2
import K0.X_2
import kotlin.coroutines.intrinsics.suspendCoroutineUninterceptedOrReturn

object AndroidUiFrameClock : X_2 {
    /**
     * Resolved once, when the object is first used, through Lh.M_2.e with a ChoreographerProvider;
     * the result is cast because that call returns an untyped value.
     */
    @JvmField
    val choreographer: Choreographer =
        Lh.M_2.e(Qh.n_2.a.f, ChoreographerProvider(2, null)) as Choreographer

    /**
     * Wraps the intercepted continuation so that resumption goes through its dispatcher.
     */
    override suspend fun <R> G(onFrame: (Long) -> R): R = suspendCoroutineUninterceptedOrReturn { continuation ->
        val cancellable = Lh.n_2(1, CoroutineIntrinsics.intercepted(continuation))
        cancellable.s()
        val callback = C_2(cancellable, onFrame)

        choreographer.postFrameCallback(callback)
        cancellable.u(B0.H0_2(callback, 11))
        cancellable.r()
    }
}
