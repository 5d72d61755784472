/*
 * Routes a Resource to one of the RegistrationViewModel's six LiveData fields, picked by index: 0
 * countriesState, 1 phoneState, 2 errorState, 3 loadingState, 4 termsState, and any other index
 * clubState, so StateSetter(vm, 5) writes clubState.
 */
package app.quanomex.details

import app.resource.Resource

class StateSetter(val viewModel: RegistrationViewModel, val index: Int) : Function1<Resource, Unit> {
    override fun invoke(resources: Resource) {
        when (index) {
            0 -> {
                viewModel.countriesState.value = resources
            }

            1 -> {
                viewModel.phoneState.value = resources
            }

            2 -> {
                viewModel.errorState.value = resources
            }

            3 -> {
                viewModel.loadingState.value = resources
            }

            4 -> {
                viewModel.termsState.value = resources
            }

            else -> {
                viewModel.clubState.value = resources
            }
        }
    }
}
