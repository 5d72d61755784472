package app.giftcard5

import app.resource.Resource

/**
 * Result callback for [TelmeNiaViewModel], routed by [action]:
 *  - 0: pushes the result into [TelmeNiaViewModel.signInState]
 *  - otherwise: pushes the result into [TelmeNiaViewModel.validationState]
 */
class TelmeNiaLambda(val owner: TelmeNiaViewModel, val action: Int) : (Resource) -> Unit {
    override operator fun invoke(resource: Resource) {
        when (action) {
            // Only 0 feeds signInState; every other action value, not just 1, feeds
            // validationState.
            0 -> owner.signInState.setValue(resource)
            else -> owner.validationState.setValue(resource)
        }
    }
}
