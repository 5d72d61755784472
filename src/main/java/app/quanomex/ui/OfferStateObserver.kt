package app.quanomex.ui

import app.resource.Resource

/**
 * Publishes a received resource to the view model's offers live data when
 * [target] is 0, otherwise to its banners live data.
 */
class OfferStateObserver(
    val viewModel: WalletViewModel,
    val target: Int
) : (Resource) -> Unit {
    /**
     * Any target other than 0, including negative values, goes to the banners live data.
     */
    override fun invoke(serializable: Resource) {
        when (target) {
            0 -> viewModel.offersLiveData.value = serializable
            else -> viewModel.bannersLiveData.value = serializable
        }
    }
}
