package app.dispatch

import android.app.Activity
import app.callbacks2.ConfirmCallback
import app.cart2.AccountMergeApi
import app.cart2.CountriesService
import app.coroutines3.FetchAndDeliverString
import app.coroutines3.UserDeviceRegisterJob
import app.coroutines3.loadDefaultAndDispatch
import app.holder.UserUseCase
import app.resource.Resource
import com.google.firebase.messaging.FirebaseMessaging
import eu.garlatra.customer.domain.requestBody.AccountMergeMoveToPhaseTwoRequestBody
import eu.garlatra.customer.domain.requestBody.UserDeviceRequestBody
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * Use case around one repository or API ([target]); each call runs off the main thread and hands
 * its Resource to the callback on the main thread.
 */
class ActionDispatcher(val target: Any) : ConfirmCallback {
    val dataSource: Any
        get() = target

    /**
     * Which role the kind-numbered form was built for (BackPressHandler 29, ActionRouter 12,
     * WalletFragment 14, QuanomexHomeFragment 25); the plain form leaves it 0.
     */
    var kind: Int = 0
        private set

    constructor(target: Any, kind: Int) : this(target) {
        this.kind = kind
    }

    /**
     * The confirm button of a dialog: kind 29 is "Discard" on the account details editor, which
     * leaves the screen (the target activity) without saving.
     */
    override fun invoke() {
        when (kind) {
            29 -> (target as Activity).finish()
        }
    }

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
     * Moves the account to phase two of the merge (v7/account/MoveToPhase2); [target] must be an
     * AccountMergeApi.
     */
    fun loadVoucherData(accountId: String, phase: Long, listener: (Resource) -> Unit) {
        CoroutineScope(Dispatchers.IO).launch {
            val result = (target as AccountMergeApi).moveToPhaseTwo(AccountMergeMoveToPhaseTwoRequestBody(accountId, phase))
            withContext(Dispatchers.Main) { listener(result) }
        }
    }

    /**
     * Loads the available countries of list [listId] in [language]; [target] must be a
     * CountriesService.
     */
    fun getAvailableCountries(listId: Int, language: String, callback: (Resource) -> Unit) {
        CoroutineScope(Dispatchers.IO).launch {
            val result = (target as CountriesService).getAvailableCountries(language, listId)
            withContext(Dispatchers.Main) { callback(result) }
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
