/*
 * Writes a Resource into one of the view model's state channels, chosen by the constructor's
 * action: 0 for details, 1 for membership and anything else for deletion, and it sets the value
 * directly, so it must be called on the main thread.
 */
package app.accountdetails

import app.resource.Resource
import kotlin.Unit
import kotlin.jvm.functions.Function1

class StateSetterFunction(
    private val viewModel: AccountDetailsViewModel,
    private val action: Int,
    ) : Function1< Resource, Unit> {
    override fun invoke(resource: Resource) {
        when(action){
            0 -> {
                viewModel.accountDetailsState.value = resource
            }
            1 -> {
                viewModel.membershipState.value = resource
            }
            
            else -> {
                viewModel.deleteState.value = resource
            }
        }

    }
}
