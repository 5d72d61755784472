/*
 * Acts as a Resource callback that stores each result in one view model event chosen by kind, e.g.
 * kind 3 goes to amountState, as SetupIntentCallback uses it; kinds outside 0 to 7 go to
 * errorState.
 */
package app.giftcard

import app.resource.Resource

class GiftCardStateUpdater(
    private val viewModel: GiftCardViewModel2,
    private val kind: Int
) : (Resource) -> Unit {
    override fun invoke(state: Resource) {
        when (kind) {
            0 -> viewModel.giftCardListState.value = state
            1 -> viewModel.messageState.value = state
            2 -> viewModel.recipientState.value = state
            3 -> viewModel.amountState.value = state
            4 -> viewModel.loadingState.value = state
            5 -> viewModel.resultState.value = state
            6 -> viewModel.billingAddressState.value = state
            7 -> viewModel.cardState.value = state
            else -> viewModel.errorState.value = state
        }
    }
}
