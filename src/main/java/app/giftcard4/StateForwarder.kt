package app.giftcard4

import app.resource.Resource

/**
 * Lets one class feed both events. The mode fixed at construction means an instance always writes
 * to the same event.
 */
class StateForwarder(
    private val viewModel: GiftCardCheckoutViewModel,
    private val mode: Int
) : (Resource) -> Unit {
    // Mode 0 forwards to the country code result, any other mode to the gift card result.
    override fun invoke(result: Resource) {
        when (mode) {
            0 -> viewModel.countryCodesResult.value = result
            else -> viewModel.giftCardResult.value = result
        }
    }
}
