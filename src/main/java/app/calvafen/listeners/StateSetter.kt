/*
 * Sends a callback result to one of CafeSolViewModel's live events, chosen by type. The data is
 * cast to the type that event expects, so a wrong type throws a ClassCastException.
 */
package app.calvafen.listeners

import app.net.ApiResults
import app.resource.Resource
import app.session.MainDataState
import app.quanomex.wallet.CafeSolEvent
import eu.garlatra.customer.domain.models.Status

internal class StateSetter(
    private val viewModel: CafeSolViewModel,
    private val type: Int,
) : (Any?) -> Unit {
    override fun invoke(data: Any?) {
        // The type selects which live event receives the result
        when (type) {
            0 -> {
                viewModel.cafeSolResult.value = data as MainDataState
            }

            // Types 0 and 1 both post to cafeSolResult.
            1 -> {
                viewModel.cafeSolResult.value = data as MainDataState
            }

            2 -> {
                viewModel.branchResult.value = data as Resource
            }
            3 -> {
                viewModel.storeResult.value = data as MainDataState
            }
            // Only this branch accepts a null result.
            4 -> {
                viewModel.cardResult.value = data as Resource?
            }
            5 -> {
                // Type 5 releases ApiResults.lock before publishing. A failed unlock is printed
                // and ignored.
                try {
                    ApiResults.lock.unlock()
                } catch (e: Exception) {
                    e.printStackTrace()
                }
                viewModel.quanomexResult.value = data as Resource
                // Types 5 and else (including the 6 used by submitSticker) also emit a collection
                // or redemption event, but only on SUCCESS.
                if (data.status == Status.SUCCESS) viewModel.events.value = CafeSolEvent.StampCollectionSuccess
            }
            else -> {
                viewModel.tagResult.value = data as Resource
                if (data.status == Status.SUCCESS) viewModel.events.value = CafeSolEvent.StampRedemptionSuccess
            }
        }
    }
}
