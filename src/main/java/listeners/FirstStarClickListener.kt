package listeners

import app.dialogs.ActionCallback
import databinding.FragmentRateOrderBinding
import order.rate.RateOrderFragment

/**
 * The star taps of a rating bar; kind says which screen owns it.
 * Kind 7 (rate an order): either tap enables the confirm button and selects the rating's option
 * (its title and tags follow), and the chosen stars are tracked.
 */
class FirstStarClickListener(
    @JvmField val kind: Int,
    @JvmField val target: Any,
    @JvmField val binding: Any?
) : ActionCallback {

    override fun onFirstAction() = onStar()

    override fun onSecondAction() = onStar()

    private fun onStar() {
        when (kind) {
            7 -> {
                val fragment = target as RateOrderFragment
                val rateBinding = binding as FragmentRateOrderBinding
                val rating = rateBinding.ratingbarActivityRateShopper.rating
                rateBinding.actionActivityRateShopperConfirm.isEnabled = true
                fragment.viewModel.selectRateOption(rating)
                fragment.trackStarRating(rating)
            }
        }
    }
}
