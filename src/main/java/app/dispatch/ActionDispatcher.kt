package app.dispatch

import android.app.Activity
import app.coroutines3.FetchAndDeliverString
import app.coroutines3.UserDeviceRegisterJob
import app.coroutines3.loadDefaultAndDispatch
import app.holder.UserUseCase
import app.resource.Resource
import com.google.firebase.messaging.FirebaseMessaging
import eu.garlatra.customer.domain.requestBody.UserDeviceRequestBody
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

/**
 * Use case around one repository or API ([target]); each call runs off the main thread and hands
 * its Resource to the callback on the main thread.
 */
class ActionDispatcher(val target: Any) {
    val dataSource: Any
        get() = target

    /**
     * Loads the Stripe settings; [target] must be a StripeSettingsApi.
     */
    fun execute(callback: (Resource?) -> Any?) {
        CoroutineScope(Dispatchers.IO).launch {
            loadDefaultAndDispatch(this@ActionDispatcher) { callback(it) }
        }
    }

    /**
     * Searches the accounts for [emailId] (v7/account/Search); [target] must be an AccountMergeApi.
     */
    fun loadPaymentData(emailId: String, listener: (Resource) -> Unit) {
        CoroutineScope(Dispatchers.IO).launch {
            FetchAndDeliverString(this@ActionDispatcher, emailId, listener).run()
        }
    }

    /**
     * Adds this device's push token to the signed-in account (v7/consumer/AddUserDevice);
     * [target] must be a UserUseCase over the ConsumerRepository. The result is not used.
     */
    fun registerDevice(activity: Activity) {
        FirebaseMessaging.getInstance().token.addOnSuccessListener { token ->
            CoroutineScope(Dispatchers.IO).launch {
                UserDeviceRegisterJob(target as UserUseCase, UserDeviceRequestBody(token)) {}.execute()
            }
        }
    }
}
