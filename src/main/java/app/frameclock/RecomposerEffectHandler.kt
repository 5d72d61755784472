/*
 * Runs under a lock on recomposer.b when the effect job completes. If c holds a job, it moves r to
 * ShuttingDown and cancels that job with a wrapping cause. Otherwise it stores that cause in d and
 * moves r to ShutDown.
 */
package app.frameclock

import K0.G0_2
import K0.z0_2

class RecomposerEffectHandler(
    @JvmField val recomposer: G0_2
) : (Throwable?) -> Unit {
    override fun invoke(effectCause: Throwable?) {
        val cause = Lh.M0_2.a("Recomposer effect job completed", effectCause)

        synchronized(recomposer.b) {
            val job = recomposer.c
            if (job != null) {
                recomposer.r.k(null, z0_2.ShuttingDown)
                job.cancel(cause)
                recomposer.o = null
                // Registered after cancel, so the follow-up runs once that job finishes and still
                // receives the original effectCause.
                job.invokeOnCompletion(A0.z_2(20, recomposer, effectCause))
            } else {
                recomposer.d = cause
                recomposer.r.k(null, z0_2.ShutDown)
            }
        }
    }
}
