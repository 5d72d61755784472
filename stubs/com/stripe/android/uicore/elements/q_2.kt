// Stand-in for the compiled result lambda the code names q_2 (an app lambda under an obfuscated
// package): the store screen's reload after a cart change. It gets the category's store data and
// hands it to the view model's productsState (StoreStateObserver 1 shows it); the category and
// subcategory selection active when the reload started are kept with it.
package com.stripe.android.uicore.elements

import app.resource.Resource
import app.store.StoreViewModel

class q_2(
    private val viewModel: StoreViewModel,
    val categoryId: Int,
    val selectedCategory: String?,
    val subCategoryId: String?
) : (Resource) -> Unit {
    override fun invoke(resource: Resource) {
        viewModel.productsState.postValue(resource)
    }
}
