/*
 * Callback that writes a use-case Resource into one stream of StoreDataViewModel, picked by
 * status. 0 to 4 pick user, item, info, live-order and branch updates. Any other value picks store
 * updates.
 */
package app.store.ui

import app.resource.Resource

class StoreDataObserver(
    private val viewModel: StoreDataViewModel,
    private val status: Int
) : Function1<Resource?, Unit> {
    override fun invoke(resource: Resource?) {
        when(status) {
            0 -> viewModel.userUpdates.value = resource
            1 -> viewModel.itemUpdates.value = resource
            2 -> viewModel.infoUpdates.value = resource
            3 -> viewModel.liveOrderUpdates.value = resource
            4 -> viewModel.branchUpdates.value = resource
            else -> viewModel.storeUpdates.value = resource
        }
    }
}
