/*
 * Reacts to the sign-up screen's three result streams, chosen by kind: 0 for the sign-up call, 1
 * for the country list, and any other kind for media sources. A sign-up success either starts a
 * biometric prompt, when the biometrics box is ticked, or clears the saved biometric password and
 * hands the response to the activity. A sign-up error either offers a sign-in dialog for
 * already-registered details or goes to the activity's network error handling. Country and
 * media-source successes refill the activity's pendingErrors and pendingResults lists, which the
 * click handlers read later.
 */
package signup2

import androidx.lifecycle.Observer
import biometric.BiometricDialogConfig
import adapters2.CallbackAdapter
import app.presenters.ActionRouter
import app.callbacks2.ConfirmCallback
import app.prefs.AppPreferences
import app.resource.Resource
import app.session.DialogHelper
import app.util.StringHelpers
import com.melrerel.sdk.R
import eu.garlatra.customer.domain.models.AuthResponse
import eu.garlatra.customer.domain.models.AvailableCountry
import eu.garlatra.customer.domain.models.MediaSource
import eu.garlatra.customer.domain.models.Status
import eu.garlatra.customer.views.activities.signUp.SignUpActivity

class SignUpObserver(private val kind: Int, private val activity: SignUpActivity) : Observer<Resource> {
    @Suppress("UNCHECKED_CAST")
    override fun onChanged(value: Resource) {
        when (kind) {
            0 -> {
                when (value.status) {
                    Status.SUCCESS -> {
                        val b = activity.binding
                        val data = value.data
                        val checkbox = b?.checkboxActivitySignupBiometrics?.getCheckbox()
                        // The biometric path runs only when the checkbox exists and is ticked; a
                        // missing binding falls through to the else branch.
                        if (checkbox != null && checkbox.isChecked) {
                            val response = data as AuthResponse?
                            val appName = activity.getString(R.string.app_name)
                            // app_name above resolves through the imported com.melrerel.sdk.R,
                            // while these strings use com.quanomex.valueclubcard.R.
                            val cancel = activity.getString(com.quanomex.valueclubcard.R.string.label_biometrics_cancel)
                            val description = activity.getString(com.quanomex.valueclubcard.R.string.label_biometrics_description)
                            val subtitle = activity.getString(com.quanomex.valueclubcard.R.string.label_garlatra_biometrics_subtitle)
                            val o = BiometricDialogConfig(activity, appName, description, cancel, subtitle, false, 255)
                            // On this path the response goes to the adapter and onSignUpResult is
                            // not called here; with no fingerprintHelper nothing more happens.
                            activity.fingerprintHelper?.authenticate(o, CallbackAdapter(27, activity, response, false))
                        } else {
                            val prefs = AppPreferences.sharedPreferences
                            if (prefs != null) {
                                val editor = prefs.edit()
                                // Putting null removes the key in SharedPreferences, so no
                                // biometric password stays stored when biometrics are not chosen.
                                editor.putString("biometric_user_password", null)
                                editor.apply()
                            }
                            activity.onSignUpResult(data as AuthResponse?)
                        }
                    }
                    Status.ERROR -> {
                        // The loading shown by the register click is hidden before either kind of
                        // error handling.
                        activity.hideLoading()
                        val message = value.message
                        val details = value.message
                        // The sign-in dialog appears only for a non-empty message containing this
                        // phrase; any other error, including a null message, goes to
                        // handleNetworkError.
                        if (!message.isNullOrEmpty() && details != null && details.contains("associated with these details")) {
                            val text = value.message ?: ""
                            val signIn = activity.getString(com.quanomex.valueclubcard.R.string.label_sign_in)
                            val cancel = activity.getString(com.quanomex.valueclubcard.R.string.label_cancel_button)
                            val router = ActionRouter(activity, 22)
                            // The last argument is the default-argument mask
                            DialogHelper.showAlertDialog(activity, null, text, positiveButtonString = signIn,
                                negativeButtonString = cancel, iconRes = com.quanomex.valueclubcard.R.drawable.ic_invalid,
                                cancelable = false, confirmClickListener = ConfirmCallback { router.onSignInClicked() })
                        } else {
                            activity.handleNetworkError(value.message, value.code, value.url, value.source, true)
                            // A failure is tracked only on this branch, not when the sign-in
                            // dialog is shown.
                            SignUpActivity.trackSignUp("fail", false)
                        }
                    }
                }
            }
            1 -> {
                when (value.status) {
                    Status.SUCCESS -> {
                        val countries = value.data as List<AvailableCountry>?
                        val b = activity.binding
                        // With no binding or no data, the previous country list and picker state
                        // are kept.
                        if (b != null && countries != null) {
                            val list = activity.pendingErrors
                            // The list is replaced rather than added to, so a repeated success
                            // leaves no duplicates.
                            list.clear()
                            list.addAll(countries)
                            var codes = ""
                            for (country in countries) {
                                // The iso codes are joined in list order with commas into the
                                // string the picker takes as its master list.
                                codes = StringHelpers.joinThree(codes, country.isoCode, ",")
                            }
                            val picker = b.countryCodePicker
                            picker.setCustomMasterCountries(codes)
                            // The first country becomes the default, both in the picker and in the
                            // dial-code input; an empty list leaves both unchanged.
                            if (list.size > 0) {
                                picker.setCountryForNameCode(list[0].isoCode)
                                val dialCode = list[0].dialCode
                                b.inputActivitySignupDialCode.setValue(dialCode)
                            }
                        }
                    }
                    // A country-list error is ignored: the list and picker keep their prior state
                    // and no message shows.
                    Status.ERROR -> {}
                }
            }
            else -> {
                when (value.status) {
                    Status.SUCCESS -> {
                        // A null list keeps the previous sources.
                        val sources = value.data as List<MediaSource>?
                        if (sources != null) {
                            // The list is cleared first, so a second success replaces the sources
                            // in the sheet.
                            activity.pendingResults.clear()
                            activity.pendingResults.addAll(sources)
                        }
                    }
                    Status.ERROR -> {
                        // A media-source error hides loading and is reported like a sign-up error,
                        // but it is not tracked.
                        activity.hideLoading()
                        activity.handleNetworkError(value.message, value.code, value.url, value.source, true)
                    }
                }
            }
        }
    }
}
