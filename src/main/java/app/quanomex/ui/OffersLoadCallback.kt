package app.quanomex.ui

import app.resource.Resource

/**
 * Caches the fetched offers in the view model together with the request time,
 * clears the loading flag and publishes the offers.
 */
class OffersLoadCallback(
    val viewModel: WalletViewModel,
    val requestTime: Long
) : (Resource) -> Unit {
    override fun invoke(serializable: Resource) {
        viewModel.cachedOffers = serializable
        // The request start time, not the arrival time, so a slow response shortens the cache
        // window.
        viewModel.lastFetchTime = requestTime
        viewModel.loadingInProgress = false
        viewModel.walletLiveData.value = serializable
    }
}
