/*
 * Returns one of the activity's view model inputs by id: 0 the default provider factory, 1 the
 * view model store, any other id the default creation extras.
 */
package app.address

import eu.garlatra.customer.views.activities.addressAdd.AddressAddActivity

import kotlin.jvm.internal.Lambda

class ViewModelProviderLambda(@JvmField val activity: AddressAddActivity, val id: Int) :
    Lambda<Any?>(0), Function0<Any?> {
    override fun invoke(): Any? =
            when (id) {
                0 -> activity.defaultViewModelProviderFactory
                1 -> activity.viewModelStore
                else -> activity.defaultViewModelCreationExtras
            }

}
