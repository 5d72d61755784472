/*
 * A two-state suspend lambda that hands its scope, its owner and itself to body, then suspends,
 * and finishes with Unit when it is resumed. create copies body and owner into a fresh instance
 * and stores the scope. invoke runs that instance from label 0. The label field records that body
 * has already started, so the resumption returns Unit instead of running body again.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.frameclock

import K0.F0
import K0.X_2
import kotlin.coroutines.Continuation
import kotlin.coroutines.intrinsics.COROUTINE_SUSPENDED
import kotlin.coroutines.jvm.internal.SuspendLambda

class FrameAwaitLoop(
    @JvmField val body: F0,
    @JvmField val owner: X_2,
    completion: Continuation<Any?>?
) : SuspendLambda(2, completion), Function2<Lh.I_2, Continuation<Any?>, Any?> {

    /**
     * Holds 0 before body runs and 1 after; any other value means resume came without invoke.
     */
    @JvmField
    var label: Int = 0

    /**
     * Set only by create and cast back at label 0.
     */
    @JvmField
    var scope: Any? = null

    @Suppress("UNCHECKED_CAST")
    override fun create(value: Any?, completion: Continuation<*>): Continuation<Unit> {
        val loop = FrameAwaitLoop(body, owner, completion as Continuation<Any?>)
        loop.scope = value
        return loop as Continuation<Unit>
    }

    override fun invoke(p1: Lh.I_2, p2: Continuation<Any?>): Any? =
        (create(p1, p2) as FrameAwaitLoop).invokeSuspend(Result.success(Unit))

    // Label 0 starts the body; label 1 is the resumption after it
    public override fun invokeSuspend(result: Result<Any?>): Any? {
        val suspended = COROUTINE_SUSPENDED
        val label = this.label
        if (label != 0) {
            if (label != 1) {
                throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
            }
            result.throwOnFailure()
            return Unit
        }
        result.throwOnFailure()
        val scope = this.scope as Lh.I_2
        // Set before calling body, so that a resumption, even one made from inside body, takes the
        // label-1 branch.
        this.label = 1
        body.invoke(scope, owner, this)
        // Reports suspension whatever body returns; the coroutine completes only through a later
        // resume.
        return suspended
    }
}
