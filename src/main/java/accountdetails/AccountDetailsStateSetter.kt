/*
 * A callback that stores a Resource in one of the view model's results, chosen by mode: 0 goes to
 * registerResult, 1 to countriesResult, and any other to updateResult.
 */
package accountdetails

import app.resource.Resource

class AccountDetailsStateSetter(
    private val viewModel: AccountDetailsViewModel,
    private val mode: Int,
) : (Resource) -> Unit {

    override fun invoke(resource: Resource) {
        when (mode) {
            0 -> viewModel.registerResult.value = resource
            1 -> viewModel.countriesResult.value = resource
            else -> viewModel.updateResult.value = resource
        }
    }
}
