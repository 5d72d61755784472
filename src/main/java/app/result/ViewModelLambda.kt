/*
 * Returns one of three view-model inputs from a sign-in activity, chosen by kind: 0 the default
 * factory, 1 the store, any other value the default creation extras.
 */
package app.result

import eu.garlatra.customer.views.activities.quanomex.quanomexSignIn.QuanomexSignInActivity

class ViewModelLambda(
    val activity: QuanomexSignInActivity,
    val kind: Int
) : Function0<Any> {

    override fun invoke(): Any = when (kind) {
        0 -> activity.defaultViewModelProviderFactory
        1 -> activity.viewModelStore
        else -> activity.defaultViewModelCreationExtras
    }
}
