package app.auth

import app.resource.Resource

/**
 * Hands a request job's Resource on to a result callback (kind 0, the only kind used: the
 * sign-up's ResultCallback2, which stores the tokens and reads the user).
 */
class ActionHandler(private val callback: kotlin.jvm.functions.Function1<Any?, Any?>, private val kind: Int) : (Resource) -> Unit {
    override fun invoke(result: Resource) {
        callback.invoke(result)
    }
}
