package app.quanomex.ui

import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import app.di.DelegatingListener
import app.observer.MutableLiveEvent
import app.presenters.ActionRouter
import app.resource.Resource

/**
 * ViewModel for WalletFragment holding the wallet live data and the cached offers.
 */
class WalletViewModel(
    val giftCardUseCase: DelegatingListener,
    val quanomexPromoBannersUseCase: ActionRouter,
    savedStateHandle: SavedStateHandle
) : ViewModel() {

    /**
     * LiveData to hold wallet offers state.
     */
    val offersLiveData = MutableLiveEvent<Resource>()

    val bannersLiveData = MutableLiveEvent<Resource>()

    /**
     * Receives the fetched or cached wallet offers.
     */
    val walletLiveData = MutableLiveEvent<Resource>()

    // Cache configuration
    val cacheValidityMs = 5 * 60 * 1000L  // 5 minutes
    /**
     * cachedOffers and lastFetchTime are set together only in OffersLoadCallback. A lastFetchTime
     * of 0 never counts as fresh, because cachedOffers is still null then. Both live here so they
     * survive view recreation.
     */
    var cachedOffers: Resource? = null
    var lastFetchTime: Long = 0
    var loadingInProgress: Boolean = false

}
