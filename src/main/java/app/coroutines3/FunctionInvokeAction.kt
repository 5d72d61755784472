/*
 * Calls function with value and drops whatever it returns.
 */
package app.coroutines3

import app.resource.Resource

suspend fun functionInvokeAction(function: Function1<Any?, Any?>, value: Resource) {
    function.invoke(value)
}
