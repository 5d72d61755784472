package activity.navigation

import eu.garlatra.customer.views.activities.vouchers.DiscountCouponActivity
import kotlin.jvm.internal.Lambda

/**
 * Supplies the activity's default view model factory (0), its view model store (1)
 * or its default view model creation extras (any other selector).
 */
class ActivityViewModelProvider(
    val activity: DiscountCouponActivity,
    val selector: Int
) : Lambda<Any>(0), () -> Any {
    /**
     * Only 0 and 1 are matched exactly; every other selector returns the creation extras, so a
     * mistyped selector still returns a value.
     */
    override operator fun invoke(): Any {
        return when (selector) {
            0 -> activity.defaultViewModelProviderFactory
            1 -> activity.viewModelStore
            else -> activity.defaultViewModelCreationExtras
        }
    }
}
