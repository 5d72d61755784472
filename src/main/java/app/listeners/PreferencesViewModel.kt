/*
 * Holds four Resource event streams for the preferences screen and starts the register update.
 * StateSetter writes into these streams: kind 0 feeds mainState, 1 feeds actionState, 2 feeds
 * tertiaryState, and any other kind feeds secondaryState. updateRegister maps the model to a
 * request body and runs TelmeNiaRegisterJob on the IO dispatcher.
 */
package app.listeners

import app.auth.TaggedDelegate
import app.coroutines3.TelmeNiaRegisterJob
import app.handler.DispatchHandler
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import util.MapUtils
import app.observer.MutableLiveEvent
import app.resource.Resource
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import eu.garlatra.customer.domain.models.TelmeNiaRegister
import eu.garlatra.customer.domain.requestBody.TelmeNiaRegisterRequestBody

class PreferencesViewModel(
    val accountDetailsUseCase: DispatchHandler,
    val identityUseCase: TaggedDelegate,
    savedStateHandle: SavedStateHandle
) : ViewModel() {
    public final val mainState: MutableLiveEvent<Resource> = MutableLiveEvent<Resource>()
    public final val tertiaryState: MutableLiveEvent<Resource> = MutableLiveEvent<Resource>()
    public final val secondaryState: MutableLiveEvent<Resource> = MutableLiveEvent<Resource>()
    public final val actionState: MutableLiveEvent<Resource> = MutableLiveEvent<Resource>()

    public final fun updateRegister(data: TelmeNiaRegister?): Unit {
        // A null model is not rejected. The job is still started with a null request body.
        val requestBody: TelmeNiaRegisterRequestBody?
        if (data != null) {
            requestBody = MapUtils.toTelmeNiaRegisterRequestBody(data)
        } else {
            requestBody = null
        }
        // The registration is sent off the main thread; StateSetter kind 2 gets the result on Main.
        val job = TelmeNiaRegisterJob(accountDetailsUseCase, requestBody, StateSetter(this, 2))
        CoroutineScope(Dispatchers.IO).launch { job.execute() }
    }
}
