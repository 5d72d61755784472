/*
 * Returns one of the registration activity's view-model inputs on each call, selected by kind. One
 * class therefore serves as three lazy suppliers.
 */
package app.viewmodel2

import eu.garlatra.customer.views.activities.quanomex.quanomexTelmeNiaRegistration.QuanomexTelmeNiaRegistrationActivity
import kotlin.jvm.internal.Lambda

class ViewModelAccessor(
    val activity: QuanomexTelmeNiaRegistrationActivity,
    val kind: Int
) : Lambda<Any>(0), () -> Any {

    // 0 supplies the factory, 1 the store, anything else the creation extras
    override fun invoke(): Any {
        // Any kind other than 0 or 1, such as 5, gives the creation extras.
        return when (kind) {
            0 -> activity.defaultViewModelProviderFactory
            1 -> activity.viewModelStore
            else -> activity.defaultViewModelCreationExtras
        }
    }
}
