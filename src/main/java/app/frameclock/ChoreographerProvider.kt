/*
 * A two-argument suspend lambda that ignores its scope argument and returns
 * Choreographer.getInstance() without suspending. AndroidUiFrameClock uses it to obtain its
 * choreographer.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.frameclock

import android.view.Choreographer
import kotlin.coroutines.Continuation
import kotlin.coroutines.jvm.internal.SuspendLambda

class ChoreographerProvider(arity: Int, completion: Continuation<Any?>?) :
    SuspendLambda(arity, completion), Function2<Lh.I_2, Continuation<Any?>, Any?> {

    /**
     * Ignores value because the body never reads a scope; each call makes a fresh instance bound
     * to completion.
     */
    @Suppress("UNCHECKED_CAST")
    override fun create(value: Any?, completion: Continuation<*>): Continuation<Unit> =
        ChoreographerProvider(2, completion as Continuation<Any?>) as Continuation<Unit>

    override fun invoke(p1: Lh.I_2, p2: Continuation<Any?>): Any? =
        (create(p1, p2) as ChoreographerProvider).invokeSuspend(Result.success(Unit))

    /**
     * Choreographer.getInstance() is per-thread, so the instance returned depends on the thread
     * this body runs on.
     */
    public override fun invokeSuspend(result: Result<Any?>): Any? {
        result.throwOnFailure()
        return Choreographer.getInstance()
    }
}
