/*
 * Passes a callback's Resource into one of the view model's live-data fields, picked by the index
 * given at construction, by setting that field's value.
 */
package app.base2

import app.resource.Resource

// use this class to update livedata in ViewModel using setValue in response of callback
class LiveDataSetter : (Resource) -> Unit {
    private val viewModel: RecommendationViewModel
    private val index: Int

    constructor(owner: RecommendationViewModel, index: Int) {
        viewModel = owner
        this.index = index
    }

    public override fun invoke(resource: Resource) {
        // Indexes 0 to 4 each select a fixed field, and any other index falls through to
        // productsLiveData; for example, 5 sets productsLiveData.
        when (index) {
            0 -> viewModel.checkoutLiveData.value = resource
            1 -> viewModel.branchLiveData.value = resource
            2 -> viewModel.cartLiveData.value = resource
            3 -> viewModel.totalLiveData.value = resource
            4 -> viewModel.errorLiveData.value = resource
            else -> viewModel.productsLiveData.value = resource
        }
    }

}
