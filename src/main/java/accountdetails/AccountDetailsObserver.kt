/*
 * Observes Resource results for the account details edit screen, and the mode picks which result
 * is handled. Status ordinal 0 counts as success, 1 as failure, and any other ordinal throws. Mode
 * 0 fills the form from a fetched register. Mode 1 loads the country list into the picker and
 * selects the country that matches the stored phone number. Mode 2 and any other mode save the
 * edited fields into the user JSON in shared preferences, then finish with result 101.
 */
package accountdetails

import app.session.DialogHelper
import androidx.lifecycle.Observer
import com.google.gson.Gson
import com.hbb20.CountryCodePicker
import eu.garlatra.customer.domain.models.AvailableCountry
import eu.garlatra.customer.domain.models.User
import eu.garlatra.customer.domain.models.TelmeNiaRegister
import eu.garlatra.customer.views.activities.accountDetailsEdit.AccountDetailsEditActivity
import eu.garlatra.customer.views.customviews.CustomComponentInputView
import eu.garlatra.customer.views.customviews.CustomTextInputEditText
import storage.PreferencesEditor
import app.resource.Resource
import app.prefs.AppPreferences

class AccountDetailsObserver(
    private val activity: AccountDetailsEditActivity,
    private val mode: Int,
) : Observer<Resource> {

    override fun onChanged(resource: Resource) {
        when (mode) {
            0 -> when (resource.status.ordinal) {
                0 -> {
                    activity.dismissProgressDialog()
                    // A null payload is passed on as null to fillFromRegister.
                    activity.fillFromRegister(resource.data as TelmeNiaRegister?)
                }
                1 -> {
                    activity.dismissProgressDialog()
                    activity.handleNetworkError(resource.message, resource.code, resource.url, resource.source, true)
                }
                else -> throw NoWhenBranchMatchedException()
            }
            1 -> when (resource.status.ordinal) {
                0 -> {
                    activity.dismissProgressDialog()
                    // The cast is unchecked for the element type, so a list of some other type
                    // only fails later, when its elements are read as AvailableCountry.
                    val countries = resource.data as List<AvailableCountry>?
                    val binding = activity.binding
                    if (binding != null && countries != null) {
                        val picker = binding.checkboxView as com.hbb20.CountryCodePicker
                        var concatenated = ""
                        val mobile = activity.mobileNumber
                        // The dial code is the stored number without the local part shown in the phone field
                        var dialCode: String? = if (mobile != null) {
                            // If the picker puts the local part into voucherView, the dial code is
                            // the rest. For example, "+447700900123" with "7700 900123" in the
                            // field strips to "7700900123" and leaves "+44".
                            picker.setFullNumber(mobile)
                            val mobile2 = activity.mobileNumber
                            if (mobile2 != null) {
                                val number = (binding.voucherView as CustomTextInputEditText).inputText
                                // If the field text is not a suffix of the number, removeSuffix
                                // returns the whole number, no dial code matches, and selected
                                // stays null.
                                mobile2.removeSuffix(Regex("\\s").replace(number, ""))
                            } else {
                                null
                            }
                        } else {
                            ""
                        }
                        // itemList is replaced by the fetched countries, and it is the same list
                        // the country-code bottom sheet shows.
                        activity.itemList.clear()
                        activity.itemList.addAll(countries)
                        var selected: AvailableCountry? = null
                        for (country in countries) {
                            // This builds a list of ISO codes with a trailing comma, for example
                            // "GB,NL," for two countries.
                            concatenated = "$concatenated${country.isoCode},"
                            // If several countries share a dial code, the last match in the list
                            // wins.
                            if (country.dialCode == dialCode) {
                                selected = country
                            }
                        }
                        picker.setCustomMasterCountries(concatenated)
                        val mobile3 = activity.mobileNumber
                        // A missing or empty stored number falls back to the first country, and
                        // itemList[0] throws if the fetched list is empty.
                        if (mobile3 == null || mobile3.length == 0) {
                            activity.setCountry(activity.itemList[0])
                        } else {
                            // selected is null here when no country's dial code matched.
                            activity.setCountry(selected)
                        }
                    }
                }
                1 -> {
                    activity.dismissProgressDialog()
                    activity.handleNetworkError(resource.message, resource.code, resource.url, resource.source, true)
                }
                else -> throw NoWhenBranchMatchedException()
            }
            2 -> when (resource.status.ordinal) {
                0 -> {
                    activity.dismissProgressDialog()
                    val binding = activity.binding
                    if (binding != null) {
                        // These safe calls do nothing when activity.user is null.
                        activity.user?.firstName = (binding.rewardText as CustomTextInputEditText).inputText.trim()
                        activity.user?.lastName = (binding.validText as CustomTextInputEditText).inputText.trim()
                        activity.user?.mobileNumber = (binding.checkboxView as CountryCodePicker).fullNumberWithPlus
                        activity.user?.email = (binding.returnText as CustomTextInputEditText).inputText.trim()
                        // The date of birth is overwritten only when the tag is set. Otherwise the
                        // earlier value is kept.
                        if ((binding.expiresText as CustomComponentInputView).tag != null) {
                            activity.user?.dateOfBirth =
                                (binding.expiresText as CustomComponentInputView).tag.toString().trim()
                        }
                        val json = Gson().toJson(activity.user)
                        val prefs = AppPreferences.sharedPreferences
                        if (prefs != null) {
                            // The cast throws ClassCastException if the preferences return a
                            // different editor type.
                            val editor = prefs.edit() as PreferencesEditor
                            editor.putString("user_data_consumer", json)
                            // apply() updates memory at once and writes to disk in the background.
                            editor.apply()
                        }
                        // Result 101 is set before finish() so the starting activity receives it.
                        activity.setResult(101)
                        activity.finish()
                    }
                }
                1 -> {
                    activity.dismissProgressDialog()
                    // In this mode a failure shows a toast rather than going through
                    // handleNetworkError.
                    DialogHelper.showToast(activity, resource.message)
                }
                else -> throw NoWhenBranchMatchedException()
            }
            else -> when (resource.status.ordinal) {
                0 -> {
                    activity.dismissProgressDialog()
                    val gson = Gson()
                    val prefs2 = AppPreferences.sharedPreferences
                    val stored = prefs2?.getString("user_data_consumer", null)
                    // The user is reloaded from the saved JSON, not from activity.user. If nothing
                    // is stored, Gson returns null, nothing is saved, and the activity still
                    // finishes.
                    val user = gson.fromJson(stored, User::class.java)
                    if (user != null) {
                        val binding = activity.binding
                        user.mobileNumber = binding?.let { (it.checkboxView as CountryCodePicker).fullNumberWithPlus }
                        user.email = binding?.let { (it.returnText as CustomTextInputEditText).inputText.trim() }
                        // A missing binding or tag keeps the stored date of birth, while the other
                        // fields become null.
                        user.dateOfBirth = binding?.let { (it.expiresText as CustomComponentInputView).tag }?.toString()?.trim() ?: user.dateOfBirth
                        user.firstName = binding?.let { (it.rewardText as CustomTextInputEditText).inputText.trim() }
                        user.lastName = binding?.let { (it.validText as CustomTextInputEditText).inputText.trim() }
                        val json = Gson().toJson(user)
                        val prefs = AppPreferences.sharedPreferences
                        if (prefs != null) {
                            val editor = prefs.edit() as PreferencesEditor
                            editor.putString("user_data_consumer", json)
                            editor.apply()
                        }
                    }
                    activity.setResult(101)
                    activity.finish()
                }
                1 -> {
                    activity.dismissProgressDialog()
                    activity.handleNetworkError(resource.message, resource.code, resource.url, resource.source, true)
                }
                else -> throw NoWhenBranchMatchedException()
            }
        }
    }
}
