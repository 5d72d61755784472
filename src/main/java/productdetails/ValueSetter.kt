package productdetails

import app.resource.Resource

/**
 * Passes a use case result on to one of the [DashboardViewModel] events.
 *
 * @property viewModel The view model whose event receives the value.
 * @property parameter Selects which event receives the value.
 */
class ValueSetter(
    val viewModel: DashboardViewModel,
    val parameter: Int
) : (Resource?) -> Unit {
    /**
     * A null resource is forwarded as is, so observers must accept null.
     */
    override fun invoke(resource: Resource?) {
        // Indices 0 to 10 each map to one fixed event; any other value, negatives included, goes
        // to loadingLiveData. Renumbering a case changes which event every existing caller
        // reaches.
        when (parameter) {
            0 -> viewModel.userLiveData.value = resource
            1 -> viewModel.productsLiveData.value = resource
            2 -> viewModel.dateOfBirthLiveData.value = resource
            3 -> viewModel.errorLiveData.value = resource
            4 -> viewModel.favoritesLiveData.value = resource
            5 -> viewModel.stateLiveData.value = resource
            6 -> viewModel.offersLiveData.value = resource
            7 -> viewModel.liveOrdersLiveData.value = resource
            8 -> viewModel.ordersLiveData.value = resource
            9 -> viewModel.amplitudeLiveData.value = resource
            10 -> viewModel.brandsLiveData.value = resource
            else -> viewModel.loadingLiveData.value = resource
        }
    }

}
