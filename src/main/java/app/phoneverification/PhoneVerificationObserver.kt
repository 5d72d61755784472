/*
 * Reacts to the phone verification screen's result streams, with type choosing the handling. Type
 * 0 fills the country picker from the available-countries list. Type 1 handles the send-code step
 * by revealing code entry or showing the error on the phone input. Any other type finishes
 * verification by saving the new number into the stored user and closing with result code 70.
 * Statuses other than SUCCESS and ERROR match no branch and do nothing.
 */
package app.phoneverification

import android.content.Intent
import android.view.View
import androidx.lifecycle.Observer
import app.resource.Resource
import com.google.gson.Gson
import com.hbb20.CountryCodePicker
import eu.garlatra.customer.domain.models.AvailableCountry
import eu.garlatra.customer.domain.models.Status
import eu.garlatra.customer.domain.models.User
import eu.garlatra.customer.views.activities.phoneVerification.PhoneVerificationActivity
import eu.garlatra.customer.views.customviews.CustomComponentInputView
import eu.garlatra.customer.views.customviews.CustomTextInputEditText
import app.util.StringHelpers
import app.prefs.AppPreferences

// Observers
class PhoneVerificationObserver(val activity: PhoneVerificationActivity, val type: Int): Observer<Resource> {
    override fun onChanged(result: Resource) {
        when(type) {
            0 -> {
                when (result.status) {
                    Status.SUCCESS -> {
                        val binding = activity.binding
                        val availableCountriesList = result.data as List<AvailableCountry>?
                        if (binding != null && availableCountriesList != null) {
                            val availableCountries = activity.availableCountries

                            // Clearing first makes a repeated emission replace the activity's list
                            // instead of appending duplicates.
                            availableCountries.clear()
                            availableCountries.addAll(availableCountriesList)

                            val countrySpinner = binding.countryPicker as com.hbb20.CountryCodePicker
                            var concatSpinnerCountries = ""
                            // Each ISO code is joined onto the running string with a comma through
                            // StringHelpers.concatThree, and the result limits which countries the
                            // picker offers.
                            availableCountriesList.forEach {
                                concatSpinnerCountries = StringHelpers.concatThree(concatSpinnerCountries, it.isoCode.orEmpty(), ",")
                            }

                            countrySpinner.setCustomMasterCountries(concatSpinnerCountries)

                            // With exactly one country there is nothing to choose, so the picker
                            // is preset to it and its dial code is written into the input
                            // component.
                            if (availableCountries.size == 1) {
                                countrySpinner.setCountryForNameCode(availableCountries[0].isoCode)
                                val inputComponent = binding.inputComponent as CustomComponentInputView
                                inputComponent.setValue(availableCountries[0].dialCode)
                            }
                        }
                    }

                    Status.ERROR -> {
                        activity.handleResult(result.message, result.code, result.url, result.source, true)
                    }
                }
            }
            1 -> {
                when (result.status) {
                    Status.SUCCESS -> {
                        activity.hideLoading()
                        activity.showCodeEntry()
                    }
                    Status.ERROR -> {
                        activity.hideLoading()
                        // A message is shown on the phone input as a validation error, and
                        // handleResult still runs afterwards with the same details.
                        result.message?.let {
                            val binding = activity.binding
                            if (binding != null) {
                                val primaryInput =
                                    binding.primaryInput as CustomTextInputEditText
                                primaryInput.setValidationTextError(it)
                            }
                        }
                        activity.handleResult(result.message, result.code, result.url, result.source, true)
                    }
                }
            }
            else -> {
                when (result.status) {
                    Status.SUCCESS -> {
                        activity.hideLoading()

                        val gson = Gson()
                        // The stored user is kept as JSON under user_data_consumer; if nothing is
                        // stored, Gson returns null for the null string and the save below is
                        // skipped, though the screen still closes as successful.
                        var consumerJson =
                            AppPreferences.preferences
                                ?.getString(
                                    "user_data_consumer",
                                    null
                                )
                        val user = gson.fromJson(consumerJson, User::class.java)
                        user?.mobileNumber = activity.phoneNumber
                        if (user != null) AppPreferences.preferences?.edit()?.putString("user_data_consumer", gson.toJson(user))?.apply()

                        val intent = Intent()
                        // arg_result 1 sets this result apart from the close in
                        // PhoneVerificationClickListener, which sets code 70 with no intent.
                        intent.putExtra("arg_result", 1)
                        activity.setResult(70, intent)
                        activity.finish()
                    }
                    Status.ERROR -> {
                        activity.hideLoading()
                        // A server message goes into the inline label; only without one does
                        // handleResult take over, given a null message.
                        if (result.message != null) {
                            val binding = activity.binding
                            if (binding != null) {
                                val errorLabel = binding.labelOne
                                errorLabel.visibility = View.VISIBLE
                                errorLabel.text = result.message
                            }
                        } else {
                            activity.handleResult(null, result.code, result.url, result.source, true)
                        }
                    }
                }
            }
        }
    }
}
