/*
 * Turns callback values into view-model state: the kind chosen at construction decides which
 * view-model field receives the value passed to invoke, so one class can serve many callbacks.
 * Kinds 4 to 6 accept null, while the other direct assignments throw on null because of their
 * non-null casts.
 */
package app.quanomex.home

import app.resource.Resource
import eu.garlatra.customer.domain.models.GiftCardsBanner
import eu.garlatra.customer.domain.models.ImagesResponse
import eu.garlatra.customer.domain.models.Status

class StateForwarder(val viewModel: QuanomexHomeViewModel, val kind: Int) : (Any?) -> Unit {
    override fun invoke(value: Any?) {
        when (kind) {
            0 -> viewModel.state.setValue(value as Resource)
            1 -> {
                // Kind 1 unwraps a Result. A failure, or an images response without a gift-card
                // banner, leaves giftCardsBanner unchanged.
                val result = value as Result<*>
                if (result.isSuccess) {
                    val images = result.getOrNull() as ImagesResponse?
                    val banner = images?.giftCardBanner
                    if (banner != null) {
                        viewModel.giftCardsBanner.value = Resource(Status.SUCCESS, 200, GiftCardsBanner(banner), null, null, null, null)
                    }
                }
            }
            2 -> viewModel.requestState.value = value as Resource
            3 -> viewModel.actionState.value = value as Resource
            4 -> viewModel.loadState.value = value as Resource?
            5 -> viewModel.fetchState.value = value as Resource?
            6 -> viewModel.updateState.value = value as Resource?
            else -> viewModel.syncState.value = value as Resource
        }
    }
}
