/*
 * Passes the cart fragment's item and dialog actions on to its view model. Adding a product and
 * saving a date of birth each start a request, and CartLiveDataSetter writes the result into a
 * view model field. Both methods also store values on the fragment. The two dialog buttons record
 * a tracking event with the cart subtotal, and the negative button then starts checkout.
 */
package app.cart

import app.prefs.AppPreferences
import callbacks.CancelCallback
import eu.garlatra.customer.domain.models.Product

class CartFragmentListener(val fragment: CartFragment) : CancelCallback {

    /**
     * Adds [product] to the cart of the branch the user selected.
     */
    fun addToCart(product: Product, flag: Boolean) {
        fragment.isRecommendationAdd = flag
        fragment.product = product
        val viewModel = fragment.viewModel
        val id = product.id
        val quantity = product.quantity
        // With no stored branch, the default "0" is parsed. A null preferences object gives null,
        // which the !! turns into an exception, and a non-numeric string makes parseInt throw
        // NumberFormatException.
        val branchId: String? = AppPreferences.preferences?.getString("selected_user_branch_id_consumer", "0")
        val parsedBranchId = Integer.parseInt(branchId!!)

        // Kind 9 has no case of its own in CartLiveDataSetter, so the result lands in
        // productAddResult.
        viewModel.productUseCase.addToCart(id, quantity, parsedBranchId, 5, CartLiveDataSetter(viewModel, 9))
    }

    fun verifyDateOfBirth(dateOfBirth: String) {
        fragment.getHostActivity().showLoading()
        val viewModel = fragment.viewModel
        // Kind 3 routes the saved result to dateOfBirthResult.
        viewModel.userUseCase.saveDateOfBirth(dateOfBirth, CartLiveDataSetter(viewModel, 3))
        fragment.extraMessage = dateOfBirth
    }

    override fun onPositiveClick() {
        fragment.trackSupplementMessage(fragment.amplitudeDetails, fragment.getCartSubtotal(), "Continue Shopping")
    }

    /**
     * The tracking event is skipped when details are null, but checkout is still triggered.
     */
    override fun onNegativeClick() {
        val details = fragment.amplitudeDetails
        if (details != null) {
            fragment.trackSupplementMessage(details, fragment.getCartSubtotal(), "Checkout Anyway")
        }

        fragment.onCheckoutClicked()
    }

}
