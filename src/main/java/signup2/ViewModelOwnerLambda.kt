/*
 * Supplies the activity's view-model parts by kind: 0 gives the default factory, 1 the view-model
 * store, and any other kind the default creation extras.
 */
package signup2

import eu.garlatra.customer.views.activities.signUp.SignUpActivity

class ViewModelOwnerLambda(private val kind: Int, private val activity: SignUpActivity) : () -> Any {
    override fun invoke() : Any {
        return when (kind) {
            0 -> activity.defaultViewModelProviderFactory
            1 -> activity.viewModelStore
            else -> activity.defaultViewModelCreationExtras
        }
    }
}
