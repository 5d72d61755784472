/*
 * Holds the store-map screen state. loadStoreData runs the store-data request on an IO-dispatched
 * scope and routes the resulting Resource through StoreMapResultHandler kind 0 into storeState,
 * which the screen observes.
 */
package app.events

import app.coroutines.CoroutineLauncher
import app.coroutines.CoroutineScopes

import kotlinx.coroutines.Dispatchers

import app.observer.MutableLiveEvent
import app.presenters.ActionRouter
import app.hilt.fragments.RecommendationsViewHolder
import app.resource.Resource

import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel

import com.google.android.gms.maps.model.CameraPosition
import com.google.android.gms.maps.model.LatLng

import app.util.ViewUtils

class StoreMapViewModel(
    quanomexJsonUseCase: ActionRouter,
    savedStateHandle: SavedStateHandle
) : ViewModel() {
    companion object {
        @JvmField
        val DEFAULT_LOCATION: LatLng = LatLng(53.3498053, -6.2603097)
    }

    val useCase: ActionRouter = quanomexJsonUseCase
    val storeState = MutableLiveEvent<Resource>()
    /**
     * Starts at DEFAULT_LOCATION until the screen replaces it.
     */
    var currentLocation: LatLng = DEFAULT_LOCATION

    fun loadStoreData() {
        // The host is joined directly to "json/storeData.json", so baseHost must end with a slash
        // for the path to form correctly.
        val url = "https://" + ViewUtils.baseHost + "json/storeData.json"
        CoroutineLauncher.launch(
            CoroutineScopes.create(Dispatchers.IO),
            null,
            null,
            RecommendationsViewHolder(useCase, url, StoreMapResultHandler(this, 0), null),
            3
        )
    }

    /**
     * Null until the screen records a camera position.
     */
    var cameraPosition: CameraPosition? = null
}
