/*
 * A suspend predicate over a z0_2 state that answers, without suspending, whether the state is
 * ShutDown.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.frameclock

import K0.z0_2
import kotlin.coroutines.Continuation
import kotlin.coroutines.jvm.internal.SuspendLambda

class RecomposerShutDownCheck(arity: Int, completion: Continuation<Any?>?) :
    SuspendLambda(arity, completion), Function2<z0_2, Continuation<Any?>, Any?> {

    /**
     * Stored by create and read in invokeSuspend; it stays null on an instance not made through
     * create, so the cast there would fail.
     */
    @JvmField
    var state: Any? = null

    @Suppress("UNCHECKED_CAST")
    override fun create(value: Any?, completion: Continuation<*>): Continuation<Unit> {
        val check = RecomposerShutDownCheck(2, completion as Continuation<Any?>)
        check.state = value
        return check as Continuation<Unit>
    }

    override fun invoke(p1: z0_2, p2: Continuation<Any?>): Any? =
        (create(p1, p2) as RecomposerShutDownCheck).invokeSuspend(Result.success(Unit))

    public override fun invokeSuspend(result: Result<Any?>): Any? {
        result.throwOnFailure()
        // For example, ShuttingDown gives false; only ShutDown gives true.
        return (state as z0_2) == z0_2.ShutDown
    }
}
