// Stands in for an R8-merged result lambda that landed in Stripe's package under the name
// com.stripe.android.googlepaylauncher.injection.a (not Stripe API: the lambdas are the app's).
// Kind 7: the "order to rate" reply of J-A2 goes to the rating prompt; kind 8: the available
// clients reply of MainDataLoader.loadMainData is stored and the promotions loads start.
package com.stripe.android.googlepaylauncher.injection

import android.app.Activity
import app.callbacks5.UserStorage
import app.presenters.ActionRouter
import app.resource.Resource
import app.session.MainDataLoader
import app.session.MainDataState
import app.session.RequestState
import captcha.OrderResponseCallback
import eu.garlatra.customer.GarlatraApplication
import eu.garlatra.customer.domain.models.AvailableClientsResponse
import eu.garlatra.customer.domain.models.OrderForRateResponse
import eu.garlatra.customer.domain.models.Status
import java.util.Date

class a_2(
    private val first: Any?,
    private val second: Any?,
    private val third: Any?,
    private val kind: Int
) : (Resource) -> Unit {
    override fun invoke(result: Resource) {
        when (kind) {
            7 -> {
                // first: the application's background holder, second: the prompt, third: the activity.
                val response = result.data as? OrderForRateResponse
                // The check has answered: the next "Finished" push or foreground may check again.
                ((third as Activity).application as GarlatraApplication).refreshInProgress = false
                if (result.status == Status.SUCCESS && response?.orderForRate?.orderId != null) {
                    (second as OrderResponseCallback).invoke(response)
                }
            }
            8 -> {
                // second: the content router, third: the home callback.
                val state = MainDataLoader.state
                val clients = result.data as? AvailableClientsResponse
                if (result.status == Status.SUCCESS && clients != null) {
                    UserStorage.saveAvailableClients(clients)
                    MainDataLoader.lastFetched = Date()
                    state.availableClientsRequestState = RequestState.SUCCESS
                } else {
                    state.availableClientsRequestState = RequestState.ERROR
                }
                @Suppress("UNCHECKED_CAST")
                val onResult = third as (MainDataState) -> Unit
                MainDataLoader.fetchPromotions(second as ActionRouter?, onResult)
                MainDataLoader.fetchPromoBanners(second as ActionRouter?, onResult)
            }
        }
    }
}
