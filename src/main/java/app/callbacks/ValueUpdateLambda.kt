/*
 * Suspending body that wraps value in b_2 and hands it, together with store and S_2.d, to e_2.c,
 * and returns Unit once that call completes. create builds a fresh instance from store and value
 * and ignores its first argument. invoke starts that instance, so each launch runs its own state
 * machine.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "UNCHECKED_CAST", "EXPOSED_SUPER_CLASS")

package app.callbacks

import A0.S_2
import c1.b_2
import i0.e_2
import kotlin.coroutines.Continuation
import kotlin.coroutines.intrinsics.COROUTINE_SUSPENDED
import kotlin.coroutines.jvm.internal.SuspendLambda

/**
 * Coroutine body that moves [store] to [value] with the spec held in [S_2.d].
 */
internal class ValueUpdateLambda(val store: e_2,
                        val value: Long,
                        completion: Continuation<Any?>?) :
        SuspendLambda(2, completion), Function2<Any?, Any?, Any?> {
    /**
     * 0 means e_2.c has not yet been called; 1 means it suspended, and the next resume only
     * rethrows a failed result or returns Unit.
     */
    var label = 0

    override fun create(value: Any?, completion: Continuation<*>): Continuation<Unit> {
        return ValueUpdateLambda(this.store, this.value, completion as Continuation<Any?>)
    }

    override fun invoke(p1: Any?, p2: Any?): Any? {
        return (create(p1, p2 as Continuation<*>) as ValueUpdateLambda).invokeSuspend(Result.success(Unit))
    }

    public override fun invokeSuspend(`$result`: Result<Any?>): Any? {
        val suspended = COROUTINE_SUSPENDED
        when (label) {
            0 -> {
                `$result`.getOrThrow()
                // The raw Long is wrapped in b_2 before it is passed to e_2.c.
                val update = b_2(this.value)
                label = 1
                if (e_2.c(this.store, update, S_2.d, null, this, 12) === suspended) {
                    return suspended
                }
            }

            1 -> `$result`.getOrThrow()
            else -> throw IllegalStateException("call to \'resume\' before \'invoke\' with coroutine")
        }
        return Unit
    }
}
