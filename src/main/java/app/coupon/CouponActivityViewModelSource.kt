/*
 * Each call returns one view-model part of the activity chosen by type: 0 the provider factory, 1
 * the store, anything else the creation extras.
 */
package app.coupon

import eu.garlatra.customer.views.activities.coupon.CouponActivity

class CouponActivityViewModelSource(private val activity: CouponActivity, private val type: Int) :
    Function0<Any?> {

    override operator fun invoke(): Any? = when (type) {
        0 -> activity.defaultViewModelProviderFactory
        1 -> activity.viewModelStore
        else -> activity.defaultViewModelCreationExtras
    }
}
