package app.checkout

import eu.garlatra.customer.views.activities.checkout.CheckoutActivity

/** Supplies the activity's view model factory (0), view model store (1) or creation extras (any other selector). */
class ViewModelProviderLambda(private val activity: CheckoutActivity,
                              private val selector: Int) : Function0<Any> {

    override fun invoke() : Any {
        // The selector is fixed when the object is built. Every value except 0 and 1, negatives
        // included, returns the creation extras.
        return when (selector) {
            0 ->{return activity.defaultViewModelProviderFactory}
            1 ->{return activity.viewModelStore}
            else ->{return activity.defaultViewModelCreationExtras}

        }
    }
}
