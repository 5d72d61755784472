// Stand-in for the compiled result lambda the code names g_2 (an app lambda under an obfuscated
// package): MainDataLoader gives it the loader's onResult and the request it answers. It marks that
// request finished in MainDataLoader.state and hands the state on once all are finished.
package com.stripe.android.camera

import app.resource.Resource
import app.session.MainDataLoader
import app.session.MainDataState
import app.session.RequestState
import eu.garlatra.customer.domain.models.Status

class g_2(
    private val onResult: (MainDataState) -> Unit,
    private val kind: Int,
) : (Resource) -> Unit {

    /** Kinds: 3 summary, 4 gift cards, 5 value points, 6 vouchers, 7 promo banners, 8 promotions, 9 Cafe Sol. */
    override fun invoke(resource: Resource) {
        val state = MainDataLoader.state
        val finished = if (resource.status == Status.SUCCESS) RequestState.SUCCESS else RequestState.ERROR
        when (kind) {
            3 -> state.summaryRequestState = finished
            4 -> state.giftcardRequestState = finished
            5 -> state.valuepointsRequestState = finished
            6 -> state.vouchersRequestState = finished
            7 -> state.promoBannersRequestState = finished
            8 -> state.promotionsRequestState = finished
            else -> state.cafeSolRequestState = finished
        }
        state.completeIfAllReady(onResult, resource.code)
    }
}
