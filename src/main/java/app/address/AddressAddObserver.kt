/*
 * Reacts to LiveData updates for the address-add screen, with one observer instance per stream,
 * chosen by the integer given at construction. Every value is cast to Resource and must be
 * non-null, and only the SUCCESS and ERROR statuses are acted on. Type 0 builds the country picker
 * rows and type 1 finishes a guest registration, then saves the address. Type 2 handles the result
 * of adding an address and any other type the result of editing one. The add and edit handlers
 * share the same cart-availability check and the same update of the stored user's zip, and both
 * end in the activity's onAddressSaved.
 */
package app.address

import app.callbacks2.ConfirmCallback

import android.annotation.SuppressLint
import android.text.TextUtils
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.lifecycle.Observer
import analytics.AnalyticsManager
import analytics.LogEvent
import app.activity.BaseActivity
import com.quanomex.valueclubcard.R
import com.google.gson.Gson
import app.session.CardNumberClickListener
import app.session.DialogHelper
import app.session.MainDataLoader
import eu.garlatra.customer.domain.models.AddOrEditAddress
import eu.garlatra.customer.domain.models.AuthResponse
import eu.garlatra.customer.domain.models.AvailableCountry
import eu.garlatra.customer.domain.models.Status
import eu.garlatra.customer.domain.models.User
import eu.garlatra.customer.views.activities.addressAdd.AddressAddActivity
import org.json.JSONException
import app.prefs.AppPreferences
import app.resource.Resource

class AddressAddObserver(activity: AddressAddActivity, i: Int) : Observer<Any?> {
    /**
     * Stream selector: 0 country list, 1 guest authentication response, 2 add-address response,
     * any other value edit-address response.
     */
    val observeType: Int
    val addressAddActivity: AddressAddActivity

    init {
        addressAddActivity = activity
        observeType = i
    }

    override fun onChanged(obj: Any?) {
        // Holds the cart-availability message for the confirmation dialogs; it is assigned only
        // when shoppingCartAvailability is non-null and is passed on with !!.
        var str: String? = null
        when (observeType) {
            0 -> {
                val addressAddActivity2 = addressAddActivity
                // A null update throws at the !! below; the same holds for every other type, and
                // any status besides SUCCESS and ERROR falls through doing nothing.
                val resource2 = obj as Resource?
                when (resource2!!.status) {
                    Status.SUCCESS -> {
                        val mArrCountry = resource2.data as List<AvailableCountry>?
                        if (mArrCountry != null) {
                            // The country list is replaced, but the row views are appended to
                            // contentView and regionList, neither of which is cleared here.
                            addressAddActivity2.countryList.clear()
                            addressAddActivity2.countryList.addAll(mArrCountry)
                            for (availableCountry in addressAddActivity2.countryList) {
                                @SuppressLint("InflateParams") val inflate: View = View.inflate(
                                    addressAddActivity2,
                                    R.layout.item_address_cauntry,
                                    null
                                )
                                (inflate.findViewById<View>(R.id.label_item_address_country) as TextView).text =
                                    availableCountry.name
                                // Only the iso code gb gets the UK flag; every other code, for
                                // example ie or any third country, gets the Irish flag.
                                if (availableCountry.isoCode == "gb") {
                                    (inflate.findViewById<View>(R.id.img_item_address_country) as ImageView).setImageResource(
                                        R.drawable.ic_country_uk
                                    )
                                } else {
                                    (inflate.findViewById<View>(R.id.img_item_address_country) as ImageView).setImageResource(
                                        R.drawable.ic_country_ie
                                    )
                                }
                                // Without a binding the row is still added to regionList and can
                                // still be selected; it is just not shown.
                                val binding = addressAddActivity2.binding
                                if (binding != null) {
                                    (binding.contentView as LinearLayout).addView(
                                        inflate
                                    )
                                }
                                addressAddActivity2.regionList.add(inflate)
                                // A row starts selected when its country ID matches the address's
                                // countryID, or when the list has exactly one country, so a
                                // single-country list always has a selection even for a new
                                // address. If more than one row matches, the last one is left in
                                // selectedCountry.
                                if (addressAddActivity2.address.countryID == availableCountry.id || addressAddActivity2.countryList.size == 1) {
                                    addressAddActivity2.updateCountryItemState(inflate, true)
                                    addressAddActivity2.selectedCountry = availableCountry
                                }
                                inflate.setOnClickListener(
                                    CardNumberClickListener(
                                        addressAddActivity2,
                                        inflate,
                                        availableCountry
                                    )
                                )
                            }
                            return
                        }
                        return
                    }
                    // A failed country load is ignored: no message is shown and no rows are added.
                    Status.ERROR -> return
                }
            }
            1 -> {
                val addressAddActivity3 = addressAddActivity
                val resource3 = obj as Resource?
                when (resource3!!.status) {
                    Status.SUCCESS -> {
                        val authResponse2 = resource3.data as AuthResponse?
                        if (authResponse2 != null) {
                            if (!TextUtils.isEmpty(authResponse2.referMessage)) {
                                authResponse2.referMessage!!
                            }
                            // On a guest authentication success the Intercom user is identified,
                            // the Stripe settings are checked and a guest analytics event is
                            // logged before the address is saved as new with false.
                            BaseActivity.identifyIntercomUser()
                            addressAddActivity3.mStripeManager.checkStripeSettings()
                            AnalyticsManager.logEvent(LogEvent("Guest", mapOf(Pair("Action", "Continue as Guest"))))
                            addressAddActivity3.saveNewAddress(false)
                            return
                        }
                        return
                    }
                    Status.ERROR -> {
                        // The progress dialog is dismissed before the error is passed to
                        // handleNetworkError, along with the message, code, url and source of the
                        // failed request.
                        addressAddActivity3.dismissProgressDialog()
                        addressAddActivity3.handleNetworkError(resource3.message, resource3.code, resource3.url, resource3.source, true)
                        return
                    }
                }
            }
            2 -> {
                val addressAddActivity4 = addressAddActivity
                val resource4 = obj as Resource?
                when (resource4!!.status) {
                    Status.SUCCESS -> {
                        // The progress dialog is dismissed as soon as any success arrives, even
                        // one with a null body.
                        addressAddActivity4.dismissProgressDialog()
                        val addOrEditAddress2 = resource4.data as AddOrEditAddress?
                        if (addOrEditAddress2 != null) {
                            // The MainDataLoader cache and its last-fetch time are reset for every
                            // non-null response before the availability code is read, so responses
                            // that end in a dialog or an early return reset them too.
                            MainDataLoader.cache.clear()
                            MainDataLoader.lastFetched = null
                            val shoppingCartAvailability2 = addOrEditAddress2.shoppingCartAvailability
                            // A missing availability block gives a null code, which ends like any
                            // code other than 0, 1 or 2: the handler returns with no dialog and no
                            // onAddressSaved.
                            val num = if (shoppingCartAvailability2 == null) null else shoppingCartAvailability2.availableShoppingCart
                            // 0: address accepted, 1 and 2: the cart needs a confirmation dialog
                            if (num == null || num.toInt() != 0) {
                                // Example: code 2 passes this test and the previous one, then
                                // reaches showSecondChangeAddressDialog; code 1 goes to
                                // showChangeAddressDialog below, each with the availability
                                // message.
                                if (num == null || num.toInt() != 1) {
                                    if (num == null || num.toInt() != 2) {
                                        return
                                    }
                                    val shoppingCartAvailability22 = addOrEditAddress2.shoppingCartAvailability
                                    if (shoppingCartAvailability22 != null) {
                                        str = shoppingCartAvailability22.message
                                    }
                                    addressAddActivity4.showSecondChangeAddressDialog(str!!)
                                    return
                                } else {
                                    val shoppingCartAvailability23 = addOrEditAddress2.shoppingCartAvailability
                                    if (shoppingCartAvailability23 != null) {
                                        str = shoppingCartAvailability23.message
                                    }
                                    addressAddActivity4.showChangeAddressDialog(str!!)
                                    return
                                }
                            } else {
                                try {
                                    // Accepted: the server-assigned ID is copied into the address
                                    // before anything else.
                                    addressAddActivity4.address.id = addOrEditAddress2.id
                                    // Only a primary address with a returned zip updates the
                                    // cached user: the JSON under user_data_consumer is read, its
                                    // zipID set to the zip ID as text (42 becomes "42") and its
                                    // zipName to the zip, then written back. If no user is stored
                                    // the preference is left alone, but the Stripe settings are
                                    // still checked.
                                    if (addressAddActivity4.address.isPrimary == true && addOrEditAddress2.zip != null) {
                                        val i = addOrEditAddress2.zip!!.id
                                        val str2 = addOrEditAddress2.zip!!.zip
                                        val objFromJson = Gson().fromJson(AppPreferences.sharedPreferences?.getString("user_data_consumer", null), User::class.java) as User?
                                        if (objFromJson != null) {
                                            objFromJson.zipID = i?.toString()
                                            objFromJson.zipName = str2
                                            val json = Gson().toJson(objFromJson)
                                            val sharedPreferences = AppPreferences.sharedPreferences
                                            if (sharedPreferences != null) {
                                                val edit = sharedPreferences.edit()
                                                edit.putString("user_data_consumer", json)
                                                edit.apply()
                                            }
                                        }
                                        addressAddActivity4.mStripeManager.checkStripeSettings()
                                    }
                                    // The add is tracked as an action only once the availability
                                    // code is 0.
                                    AddressAddActivity.trackEvent("Action", "Add Address")
                                    val sharedPreferences2 = AppPreferences.sharedPreferences
                                    if (sharedPreferences2 != null) {
                                        val edit2 = sharedPreferences2.edit()
                                        // The stored refer code is reset to an empty string after
                                        // every accepted new address.
                                        edit2.putString("pref_user_refer_code", "")
                                        edit2.apply()
                                    }
                                    if (addressAddActivity4.isGuest) {
                                        // Guests also log an Address Confirmed event, pairing with
                                        // the Continue as Guest event logged on authentication.
                                        AnalyticsManager.logEvent(LogEvent("Guest", mapOf(Pair("Action", "Address Confirmed"))))
                                    }
                                    val zipMessage = addOrEditAddress2.zipMessage
                                    // With no zip message onAddressSaved is called at once;
                                    // otherwise it runs only when the non-cancelable alert is
                                    // confirmed.
                                    if (zipMessage == null || zipMessage.isEmpty()) {
                                        addressAddActivity4.onAddressSaved(addressAddActivity4.isLoadingAddress)
                                        return
                                    }
                                    DialogHelper.showAlertDialog(
                                        addressAddActivity4,
                                        message = addOrEditAddress2.zipMessage ?: "",
                                        positiveButtonString = addressAddActivity4.getString(R.string.ok),
                                        cancelable = false,
                                        confirmClickListener = ConfirmCallback {
                                            addressAddActivity4.onAddressSaved(addressAddActivity4.isLoadingAddress)
                                        }
                                    )
                                } catch (e: JSONException) {
                                    e.printStackTrace()
                                }
                                return
                            }
                        } else {
                            return
                        }
                    }
                    Status.ERROR -> {
                        // Add failures are tracked and shown in a plain non-cancelable alert with
                        // the server message, or an empty one when it is null, instead of going
                        // through handleNetworkError.
                        AddressAddActivity.trackEvent("Error", "Fail Add Address")
                        addressAddActivity4.dismissProgressDialog()
                        DialogHelper.showAlertDialog(
                            addressAddActivity4,
                            message = resource4.message ?: "",
                            positiveButtonString = addressAddActivity4.getString(R.string.ok),
                            cancelable = false
                        )
                        return
                    }
                }
            }
            else -> {
                // Edit responses mirror the add path with three differences: the address ID is not
                // copied, the refer code is not touched, and zipMessage is ignored, so
                // onAddressSaved always runs right after an accepted edit.
                val addressAddActivity5 = addressAddActivity
                val resource5 = obj as Resource?
                when (resource5!!.status) {
                    Status.SUCCESS -> {
                        addressAddActivity5.dismissProgressDialog()
                        val addOrEditAddress3 = resource5.data as AddOrEditAddress?
                        if (addOrEditAddress3 != null) {
                            MainDataLoader.cache.clear()
                            MainDataLoader.lastFetched = null
                            val shoppingCartAvailability3 =
                                addOrEditAddress3.shoppingCartAvailability
                            val num2 = if (shoppingCartAvailability3 == null) null else shoppingCartAvailability3.availableShoppingCart
                            // Same availability codes as for adding: 0 accepts, 1 and 2 show the
                            // change-address dialogs, and anything else returns silently.
                            if (num2 == null || num2.toInt() != 0) {
                                if (num2 == null || num2.toInt() != 1) {
                                    if (num2 == null || num2.toInt() != 2) {
                                        return
                                    }
                                    val shoppingCartAvailability32 = addOrEditAddress3.shoppingCartAvailability
                                    if (shoppingCartAvailability32 != null) {
                                        str = shoppingCartAvailability32.message
                                    }
                                    addressAddActivity5.showSecondChangeAddressDialog(str!!)
                                    return
                                } else {
                                    val shoppingCartAvailability33 = addOrEditAddress3.shoppingCartAvailability
                                    if (shoppingCartAvailability33 != null) {
                                        str = shoppingCartAvailability33.message
                                    }
                                    addressAddActivity5.showChangeAddressDialog(str!!)
                                    return
                                }
                            } else {
                                try {
                                    if (addressAddActivity5.address.isPrimary == true && addOrEditAddress3.zip != null) {
                                        val i2 = addOrEditAddress3.zip!!.id
                                        val str3 = addOrEditAddress3.zip!!.zip
                                        val objFromJson2 = Gson().fromJson(AppPreferences.sharedPreferences?.getString("user_data_consumer", null), User::class.java) as User?
                                        if (objFromJson2 != null) {
                                            objFromJson2.zipID = i2?.toString()
                                            objFromJson2.zipName = str3
                                            val json2 = Gson().toJson(objFromJson2)
                                            val sharedPreferences = AppPreferences.sharedPreferences
                                            if (sharedPreferences != null) {
                                                val edit3 = sharedPreferences.edit()
                                                edit3.putString("user_data_consumer", json2)
                                                edit3.apply()
                                            }
                                        }
                                        // As with adding, the Stripe check runs for any primary
                                        // address with a returned zip, whether or not a cached
                                        // user was found.
                                        addressAddActivity5.mStripeManager.checkStripeSettings()
                                    }
                                    AddressAddActivity.trackEvent("Action", "Edit Address")
                                    // Only after an edit of an address flagged with a wrong
                                    // Eircode is that stored entry overwritten; Gson turns null
                                    // into the text null, so the key then holds that JSON literal.
                                    if (addressAddActivity5.isWrongEirCode) {
                                        // Clears the stored address that had a wrong Eircode
                                        val json3 = Gson().toJson(null as Any?)
                                        val sharedPreferences3 = AppPreferences.sharedPreferences
                                        if (sharedPreferences3 != null) {
                                            val edit4 = sharedPreferences3.edit()
                                            edit4.putString("address_data_consumer_wrong_air_code", json3)
                                            edit4.apply()
                                        }
                                    }
                                    addressAddActivity5.onAddressSaved(addressAddActivity5.isLoadingAddress)
                                } catch (e: JSONException) {
                                    e.printStackTrace()
                                }
                                return
                            }
                        } else {
                            return
                        }
                    }
                    Status.ERROR -> {
                        // Edit failures are tracked separately and, unlike add failures, reported
                        // through handleNetworkError.
                        AddressAddActivity.trackEvent("Error", "Fail Edit Address")
                        addressAddActivity5.dismissProgressDialog()
                        addressAddActivity5.handleNetworkError(resource5.message, resource5.code, resource5.url, resource5.source, true)
                        return
                    }
                }
            }
        }
    }
}
