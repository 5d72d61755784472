/*
 * A callback that stores a request's Resource, null included, in one of CartViewModel's live event
 * fields, chosen by the kind given at construction. Kinds 0 to 8 each map to one field, and every
 * other kind, such as 9, goes to productAddResult.
 */
package app.cart

import app.resource.Resource

class CartLiveDataSetter(val viewModel: CartViewModel, val kind: Int) : Function1<Resource?, Unit> {
    override fun invoke(resource: Resource?) {
        when (kind) {
            0 -> viewModel.cardResult.value = resource
            1 -> viewModel.favoriteResult.value = resource
            2 -> viewModel.cartResult.value = resource
            3 -> viewModel.dateOfBirthResult.value = resource
            4 -> viewModel.amplitudeDetailsState.value = resource
            5 -> viewModel.offerResult.value = resource
            6 -> viewModel.cartItemResult.value = resource
            7 -> viewModel.productResult.value = resource
            8 -> viewModel.userResult.value = resource
            else -> viewModel.productAddResult.value = resource
        }
    }
}
