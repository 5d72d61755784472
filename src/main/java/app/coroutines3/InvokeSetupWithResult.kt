/*
 * Forwards a Resource unchanged to a ViewModelSetter by invoking it.
 */
package app.coroutines3

import app.actions.ViewModelSetter
import app.resource.Resource

internal fun invokeSetupWithResult(action: ViewModelSetter, state: Resource) {
    action.invoke(state)
}
