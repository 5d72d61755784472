package account.addresses

import app.util.ViewUtils
import app.resource.Resource

/**
 * Result callback for [PromotionsViewModel], routed by [action]:
 *  0. Pushes the result into [PromotionsViewModel.promotionsState].
 *  1. Requests the promotions JSON through [PromotionsViewModel.quanomexJsonUseCase],
 *     delivering its result to a new handler with action 3.
 *  2. Pushes the result into [PromotionsViewModel.secondaryState].
 *  Any other action pushes the result into [PromotionsViewModel.tertiaryState].
 */
class PromotionsHandler(
    val owner: PromotionsViewModel,
    val action: Int
) : (Resource) -> Unit {
    override operator fun invoke(resource: Resource) {
        when (action) {
            0 -> owner.promotionsState.setValue(resource)
            1 -> {
                // No slash is added between host and path, so ViewUtils.host must end with its own
                // "/" or the URL runs together.
                val jsonUrl = "https://" + ViewUtils.contentHost + "json/promotions.json"
                // The JSON result goes to a handler with action 3, which falls to the else branch
                // and lands in tertiaryState.
                owner.quanomexJsonUseCase.resolveUrl(jsonUrl, PromotionsHandler(owner, 3))
            }
            2 -> owner.secondaryState.setValue(resource)
            else -> owner.tertiaryState.setValue(resource)
        }
    }
}
