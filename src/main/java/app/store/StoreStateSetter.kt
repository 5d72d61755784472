/*
 * Forwards each use-case Resource into one of StoreViewModel's live events, with the constructor's
 * type picking which one, so the observers registered on that event receive it.
 */
package app.store

import app.resource.Resource

/**
 * Publishes a use-case result to the view-model state selected by [type].
 */
class StoreStateSetter(
    val viewModel: StoreViewModel,
    val type: Int
) : Function1<Resource, Unit> {

    override fun invoke(resource: Resource) {
        when (type) {
            0 -> viewModel.storeState.setValue(resource)
            1 -> viewModel.productsState.setValue(resource)
            2 -> viewModel.userState.setValue(resource)
            3 -> viewModel.cartAddState.setValue(resource)
            4 -> viewModel.removeProductState.setValue(resource)
            else -> viewModel.cartCountState.setValue(resource)
        }
    }
}
