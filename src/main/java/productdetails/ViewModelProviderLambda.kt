/*
 * Supplies the activity's default view model factory for act 0, its view model store for act 1,
 * and its default creation extras for any other act.
 */
package productdetails

import eu.garlatra.customer.views.activities.productDetails.ProductDetailsActivity
import kotlin.jvm.internal.Lambda

class ViewModelProviderLambda(val activity: ProductDetailsActivity, val act: Int) : Lambda<Any>(0), Function0<Any> {

    override fun invoke(): Any {
        return when (act) {
            0 -> activity.defaultViewModelProviderFactory
            1 -> activity.viewModelStore
            else -> activity.defaultViewModelCreationExtras
        }
    }
}
