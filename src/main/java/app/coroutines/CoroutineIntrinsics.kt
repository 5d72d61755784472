/*
 * Builds and runs coroutines from raw two-argument suspend function objects by calling the
 * standard library's JVM coroutine internals, which is why the file suppresses visibility checks.
 * createCoroutine binds a suspend function and its receiver to a completion and returns a
 * continuation that runs the function when it is resumed. intercepted routes a continuation
 * through its context's interceptor when it is a ContinuationImpl. callSuspend runs a function at
 * once against a plain continuation that wraps the caller's completion. In both builders, the
 * wrapper class is chosen only by whether the completion's context is EmptyCoroutineContext.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.coroutines

import kotlin.coroutines.Continuation
import kotlin.coroutines.EmptyCoroutineContext
import kotlin.coroutines.intrinsics.`IntrinsicsKt__IntrinsicsJvmKt$createCoroutineUnintercepted$$inlined$createCoroutineFromSuspendFunction$IntrinsicsKt__IntrinsicsJvmKt$3`
import kotlin.coroutines.intrinsics.`IntrinsicsKt__IntrinsicsJvmKt$createCoroutineUnintercepted$$inlined$createCoroutineFromSuspendFunction$IntrinsicsKt__IntrinsicsJvmKt$4`
import kotlin.coroutines.intrinsics.`IntrinsicsKt__IntrinsicsJvmKt$createSimpleCoroutineForSuspendFunction$1`
import kotlin.coroutines.intrinsics.`IntrinsicsKt__IntrinsicsJvmKt$createSimpleCoroutineForSuspendFunction$2`
import kotlin.coroutines.jvm.internal.BaseContinuationImpl
import kotlin.coroutines.jvm.internal.ContinuationImpl

open class CoroutineIntrinsics {
    constructor()

    /**
     * Ignores its argument and builds the same empty instance as the no-argument constructor.
     */
    constructor(unused: Int)

    companion object {
        @JvmStatic
        fun createCoroutine(
            receiver: Continuation<*>?,
            completion: Continuation<*>,
            function: Function2<*, *, *>
        ): Continuation<*> {
            val continuation: Continuation<*>
            // A compiled suspend lambda can make a fresh copy of itself bound to the receiver and
            // completion, so create is used directly and no wrapper is needed.
            if (function is BaseContinuationImpl) {
                continuation = function.create(receiver, completion)
            } else {
                val context = completion.context
                // An empty context has no elements to carry, so the wrapper that takes only
                // completion, receiver and function is chosen; any other context is passed to the
                // second wrapper as well.
                continuation = if (context === EmptyCoroutineContext) {
                    `IntrinsicsKt__IntrinsicsJvmKt$createCoroutineUnintercepted$$inlined$createCoroutineFromSuspendFunction$IntrinsicsKt__IntrinsicsJvmKt$3`(
                        completion, receiver, function
                    )
                } else {
                    `IntrinsicsKt__IntrinsicsJvmKt$createCoroutineUnintercepted$$inlined$createCoroutineFromSuspendFunction$IntrinsicsKt__IntrinsicsJvmKt$4`(
                        completion, context, function, receiver
                    )
                }
            }
            return continuation
        }

        // Only ContinuationImpl offers intercepted(); any other continuation is returned
        // unchanged.
        @JvmStatic
        @Suppress("UNCHECKED_CAST")
        fun <T> intercepted(continuation: Continuation<T>): Continuation<T> =
            ((continuation as? ContinuationImpl)?.intercepted() ?: continuation) as Continuation<T>

        @JvmStatic
        @Suppress("UNCHECKED_CAST")
        fun callSuspend(function: Function2<*, *, *>, receiver: Any?, completion: Continuation<*>): Any? {
            val context = completion.context
            // Uses the same empty-context split as createCoroutine, but wraps only the completion.
            val continuation: BaseContinuationImpl = if (context === EmptyCoroutineContext) {
                `IntrinsicsKt__IntrinsicsJvmKt$createSimpleCoroutineForSuspendFunction$1`(completion)
            } else {
                `IntrinsicsKt__IntrinsicsJvmKt$createSimpleCoroutineForSuspendFunction$2`(completion, context)
            }
            // Invokes the function directly, so the result is either its value or
            // COROUTINE_SUSPENDED, and the caller must handle both.
            return (function as Function2<Any?, Any?, Any?>).invoke(receiver, continuation)
        }
    }
}
