/*
 * Routes a use case result to one live event of CheckoutViewModel, chosen when the callback is
 * built, so callers pass an integer instead of the event itself.
 */
package app.checkout

import app.resource.Resource

/** Posts a use case result to the live event of [viewModel] picked by [index]. */
class StateUpdateFunction(private val viewModel: CheckoutViewModel,private val index: Int) : (Resource) -> Unit {

    override fun invoke(response: Resource) {
        // The index is fixed at construction: for example, index 12 from the setup callback posts
        // to checkoutResultState, while a negative index or one above 12 falls back to
        // defaultState.
        when (index) {
            0 ->{return viewModel.productState.setValue(response)}
            1 ->{return viewModel.tipState.setValue(response)}
            2 ->{return viewModel.paymentMethodState.setValue(response)}
            3 ->{return viewModel.selectedAddressState.setValue(response)}
            4 ->{return viewModel.slotState.setValue(response)}
            5 ->{return viewModel.loadingState.setValue(response)}
            6 ->{return viewModel.couponState.setValue(response)}
            7 ->{return viewModel.cartState.setValue(response)}
            8 ->{return viewModel.favoriteState.setValue(response)}
            9 ->{return viewModel.notesState.setValue(response)}
            10 ->{return viewModel.deliveryState.setValue(response)}
            11 ->{return viewModel.addressState.setValue(response)}
            12 ->{return viewModel.checkoutResultState.setValue(response)}
            else ->{return viewModel.defaultState.setValue(response)}
        }
    }
}
