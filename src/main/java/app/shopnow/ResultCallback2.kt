package app.shopnow

import app.resource.Resource

/**
 * Hands the shop-now entries that makeCoroutine5 loaded (json/shopNow.json) to the view model's
 * result, on the main thread the coroutine delivers them on.
 */
class ResultCallback2(private val viewModel: ShopNowViewModel) {
    operator fun invoke(result: Resource) {
        viewModel.shopNowResult.value = result
    }
}
