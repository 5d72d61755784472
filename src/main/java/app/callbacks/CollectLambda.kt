/*
 * Suspending body that takes a scope object as its first argument and collects a flow built by
 * d_2.G from N_2 wrapping scope. The flow feeds a kind-0 MultiCaseCollector that carries source
 * and the receiving scope. create copies scope and source into a fresh instance and stores the
 * incoming value, and invoke creates one and starts it. invokeSuspend steps a label state machine
 * so that a suspended collect resumes at label 1.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "UNCHECKED_CAST")

package app.callbacks

import A0.N_2
import K0.d_2
import K0.g1_2
import Lh.I_2
import Oh.r0_2
import i0.e_2
import kotlin.coroutines.Continuation
import kotlin.coroutines.intrinsics.COROUTINE_SUSPENDED
import kotlin.coroutines.jvm.internal.SuspendLambda

/**
 * Coroutine body that collects the snapshot flow of [scope] into [source].
 */
class CollectLambda(
    val scope: g1_2,
    val source: e_2,
    completion: Continuation<Any?>?
) :
        SuspendLambda(2, completion), Function2<Any?, Any?, Any?> {
    /**
     * State of the resume machine: 0 before collect is called and 1 after it; any other value
     * makes invokeSuspend throw IllegalStateException.
     */
    var label = 0
    var coroutineScope: Any? = null
    override fun create(value: Any?, completion: Continuation<*>): Continuation<Unit> {
        val s = CollectLambda(this.scope,this.source, completion as Continuation<Any?>)
        s.coroutineScope = value
        return s
    }

    override fun invoke(p1: Any?, p2: Any?): Any? {
        return (create(p1, p2 as Continuation<*>) as CollectLambda).invokeSuspend(Result.success(Unit))
    }

    public override fun invokeSuspend(`$result`: Result<Any?>): Any? {
        val suspended = COROUTINE_SUSPENDED
        when (label) {
            0 -> {
                // A failed result is rethrown here, before any flow is built.
                `$result`.getOrThrow()
                val scope =  coroutineScope as I_2
                val flow:r0_2 = d_2.G(N_2(this.scope, 0))
                val collector = MultiCaseCollector(0, source, scope)
                label = 1
                if(flow.collect(collector,this) === suspended) {
                    return suspended
                }
            }
            1 -> `$result`.getOrThrow()
            else -> throw IllegalStateException("call to \'resume\' before \'invoke\' with coroutine")
        }
        return Unit
    }
}
