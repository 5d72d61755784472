/*
 * Posts a fetched Resource to GiftCardViewModel2: index 0 writes detailsResult and any other index
 * writes addResult.
 */
package app.callbacks6

import app.resource.Resource

class GiftCardStateSetter(
    val viewModel: GiftCardViewModel2,
    val index: Int
) : Function1<Resource, Unit> {
    override fun invoke(resource: Resource) {
        when (index) {
            0 -> viewModel.detailsResult.setValue(resource)
            else -> viewModel.addResult.setValue(resource)
        }
    }
}
