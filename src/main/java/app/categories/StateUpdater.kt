/*
 * Callback that routes a Resource into one of CategoriesViewModel's live events by kind: 0
 * categories, 1 cart, any other value amplitude details.
 */
package app.categories

import app.resource.Resource

class StateUpdater(
    private val viewModel: CategoriesViewModel,
    private val kind: Int
) : (Resource) -> Unit {
    override fun invoke(resource: Resource) {
        when (kind) {
            0 -> viewModel.categoriesState.setValue(resource)
            1 -> viewModel.cartState.setValue(resource)
            else -> viewModel.amplitudeDetailsState.setValue(resource)
        }
    }
}
