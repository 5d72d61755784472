/*
 * Returns one of the activity's view model sources by index: its default factory for 0, its view
 * model store for 1, and otherwise its default creation extras.
 */
package app.orderinformation

import eu.garlatra.customer.views.activities.orderInformation.OrderInformationActivity

class OrderInfoViewModelLambda(
    private val activity: OrderInformationActivity,
    private val index: Int,
) : Function0<
    Any,
> {

    override operator fun invoke(): Any {
        return when (index) {
            0 -> activity.defaultViewModelProviderFactory
            1 -> activity.viewModelStore
            else -> activity.defaultViewModelCreationExtras
        }
    }
}
