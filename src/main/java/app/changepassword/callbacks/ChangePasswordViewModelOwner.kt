/*
 * Zero-argument function that returns view model plumbing from the activity by mode: 0 gives the
 * default factory, 1 the view model store, any other mode the default creation extras.
 */
package app.changepassword.callbacks

import eu.garlatra.customer.views.activities.changePassword.ChangePasswordActivity
import kotlin.jvm.internal.Lambda

class ChangePasswordViewModelOwner(private val activity: ChangePasswordActivity, private val mode: Int) : Lambda<Any?>(0), Function0<Any?> {
    override fun invoke(): Any? {
        return when(mode) {
            0 -> {
                activity.defaultViewModelProviderFactory
            }
            1 -> {
                activity.viewModelStore
            }
            else -> {
                activity.defaultViewModelCreationExtras
            }
        }

    }
}
