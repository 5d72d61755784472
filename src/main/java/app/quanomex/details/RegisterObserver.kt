/*
 * Handles the results of the details screen's network requests, with one observer instance per
 * request and the branch fixed by caseIndex. Each branch casts the value to Resource and acts only
 * on SUCCESS or ERROR. Case 0 fills the form from a fetched profile, stores the whitespace-free
 * phone in owner.searchText and requests the available countries; the default branch later reads
 * searchText to choose the picker's country. Case 2 loads the stored User into owner.user and
 * requests the Stripe id, and case 3 navigates only if that owner.user is non-null, so case 2 must
 * succeed first. Cases 1 and 4 end a successful registration by calling owner.refreshToken.
 */
package app.quanomex.details

import android.content.Intent
import android.text.TextUtils
import android.view.View
import analytics.AnalyticsManager
import analytics.LogEvent
import androidx.lifecycle.Observer
import app.prefs.AppPreferences
import app.activity.BaseActivity
import app.resource.Resource
import app.session.DialogHelper
import app.callbacks2.ConfirmCallback
import eu.garlatra.customer.views.activities.quanomex.quanomexSignIn.QuanomexSignInActivity as LoginActivity
import com.quanomex.valueclubcard.R
import com.google.gson.Gson
import eu.garlatra.customer.domain.models.AvailableCountry
import eu.garlatra.customer.domain.models.Status
import eu.garlatra.customer.domain.models.StripeSettings
import eu.garlatra.customer.domain.models.User
import eu.garlatra.customer.domain.models.TelmeNiaRegister
import eu.garlatra.customer.views.activities.quanomex.calvaFen.CalvaFenActivity

/**
 * Dispatches on caseIndex with unchecked casts, so each index must only be attached to LiveData
 * carrying the matching Resource type: 0 TelmeNiaRegister, 1 and 4 Void, 3 StripeSettings, any
 * other index a list of AvailableCountry.
 */
internal class RegisterObserver(
    private val owner: YourDetailsFragment,
    private val caseIndex: Int,
) : Observer<Any?> {

    /**
     * A null value, or one that is not a Resource, throws at the cast in every branch. Statuses
     * other than SUCCESS and ERROR match no arm and do nothing.
     */
    override fun onChanged(value: Any?) {
        when (caseIndex) {
            0 -> {
                val resource = value as Resource
                when (resource.status) {
                    Status.SUCCESS -> {
                        // The progress dialog is dismissed on both outcomes of this request,
                        // before any field is touched.
                        owner.baseActivity().dismissProgressDialog()
                        // data may be null, and so may each of its fields; every read below falls
                        // back to an empty string or to false, so a null profile yields a blank
                        // form.
                        val data = resource.data as TelmeNiaRegister?
                        val binding = owner.binding!!

                        // The email is filled and locked only when present; without one the field
                        // keeps whatever text and editability it already had.
                        data?.emailAddress?.let {
                            binding.inputActivitySignupEmail.run {
                                inputText = it
                                lockInput()
                            }
                        }

                        // The address is passed on even when null, so setAddress receives the null
                        // case.
                        owner.setAddress(data?.address)
                        binding.inputActivitySignupFirstName.inputText = data?.firstName ?: ""
                        binding.inputActivitySignupLastName.inputText = data?.lastName ?: ""

                        // The same raw date string goes to the displayed value and to the view
                        // tag, so later code can read the tag.
                        val dob = data?.dateOfBirth ?: ""
                        binding.inputActivitySignupBirthday.run {
                            setValue(dob)
                            tag = data?.dateOfBirth ?: ""
                        }

                        // The voucher option is only ever hidden here, never made visible again,
                        // so a view left GONE earlier stays GONE.
                        if (data?.digitalVouchers == true) {
                            binding.layoutCheckboxActivitySignupDigitalVouchers.visibility = View.GONE
                            binding.dividerActivitySignupDigitalVouchers.visibility = View.GONE
                        }

                        // A missing marketing object or flag counts as unchecked, because only an
                        // explicit true matches.
                        binding.layoutCheckboxActivitySignupEmail.getCheckbox().isChecked =
                            data?.marketing?.email == true

                        binding.layoutCheckboxActivitySignupSms.getCheckbox().isChecked =
                            data?.marketing?.sms == true

                        // Removes all whitespace, for example "+31 6 12 34" becomes "+3161234"; a
                        // null phone leaves searchText null, and the default branch then skips its
                        // phone matching.
                        owner.searchText = data?.mobilePhone?.replace("\\s".toRegex(), "")
                        // Country loading starts only after the profile has arrived, so searchText
                        // is already set when the country list is processed.
                        owner.viewModel.getAvailableCountry(owner.getString(R.string.client_id))
                    }

                    Status.ERROR -> {
                        owner.baseActivity().dismissProgressDialog()
                        // The last argument is true here and in cases 1 to 3, while case 4 passes
                        // false.
                        owner.baseActivity()
                            .handleNetworkError(
                                resource.message,
                                resource.code,
                                resource.url,
                                resource.source,
                                true
                            )
                    }
                }
            }

            1 -> {
                val resource = value as Resource
                when (resource.status) {
                    Status.SUCCESS -> {
                        owner.baseActivity().dismissProgressDialog()
                        // Cases 1 and 4 differ on success only in the flow label sent to
                        // trackSignUpFlow.
                        YourDetailsFragment.trackSignUpFlow("existing user details", "success")
                        AnalyticsManager.dispatchEvent(
                            LogEvent("fb_mobile_complete_registration", emptyMap())
                        )
                        // The flow continues through refreshToken once the registration event has
                        // been sent.
                        owner.refreshToken()
                    }

                    Status.ERROR -> {
                        owner.baseActivity().dismissProgressDialog()
                        owner.baseActivity().handleNetworkError(
                            resource.message,
                            resource.code,
                            resource.url,
                            resource.source,
                            true
                        )
                        // The failure is tracked after the error handler has been called.
                        YourDetailsFragment.trackSignUpFlow("existing user details", "fail")
                    }
                }
            }

            2 -> {
                val resource = value as Resource
                when (resource.status) {
                    Status.SUCCESS -> {
                        // Despite its name this holds a User, which is null when the preference is
                        // missing or sharedPreferences is null, since a null JSON string gives
                        // null from Gson.
                        val userString =
                            Gson().fromJson(
                                AppPreferences.sharedPreferences?.getString(
                                    "user_data_consumer",
                                    null
                                ), User::class.java
                            )
                        // The User is stored on the owner so that case 3 can check it after the
                        // Stripe request returns.
                        owner.user = userString


                        // Any clubType other than exactly "LINKED", including null, is reported as
                        // "created".
                        val clubType = if (owner.clubType == "LINKED") "linked" else "created"
                        var subscriptionId = owner.user?.telmeNiaCardNumber
                        // isEmpty is true for both null and "", so a user without a card number is
                        // reported as "Unknown".
                        if (TextUtils.isEmpty(subscriptionId)) {
                            subscriptionId = "Unknown"
                        }

                        AnalyticsManager.dispatchEvent(
                            LogEvent(
                                "Subscribe",
                                hashMapOf(
                                    Pair("subscriptionId", "$subscriptionId"),
                                    Pair("subscriptionType", "$clubType")
                                )
                            )
                        )

                        // The progress dialog is left open on success; case 3 or an error branch
                        // dismisses it.
                        owner.viewModel.getStripeId()

                    }

                    Status.ERROR -> {
                        owner.baseActivity().dismissProgressDialog()
                        owner.baseActivity().handleNetworkError(
                            resource.message,
                            resource.code,
                            resource.url,
                            resource.source,
                            true
                        )
                    }
                }
            }

            3 -> {
                val resource = value as Resource
                when (resource.status) {
                    Status.SUCCESS -> {
                        // The key is null when data or its key is null, and that null is written
                        // to preferences as it is.
                        val stripeKey = (resource.data as StripeSettings?)?.key

                        val editor = AppPreferences.sharedPreferences?.edit()
                        editor?.putString("pref_stripe_settings_consumer", stripeKey)
                        editor?.apply()

                        // When owner.user is null the key is saved but nothing else happens, and
                        // the progress dialog stays open.
                        owner.user?.let {
                            BaseActivity.identifyIntercomUser()
                            owner.baseActivity().dismissProgressDialog()
                            val intent =
                                Intent(owner.baseActivity(), CalvaFenActivity::class.java)
                            // NEW_TASK with CLEAR_TASK removes the registration screens from the
                            // back stack, so Back cannot return to them.
                            intent.flags =
                                Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK
                            // The same "tag_is_from_auth" extra is set on the sign-in intent in
                            // case 4.
                            intent.putExtra("tag_is_from_auth", true)
                            owner.startActivity(intent)
                            owner.baseActivity().finish()

                        }
                    }

                    Status.ERROR -> {
                        owner.baseActivity().dismissProgressDialog()
                        owner.baseActivity().handleNetworkError(
                            resource.message,
                            resource.code,
                            resource.url,
                            resource.source,
                            true
                        )
                    }
                }
            }

            4 -> {
                val resource = value as Resource
                when (resource.status) {
                    Status.SUCCESS -> {
                        owner.baseActivity().dismissProgressDialog()
                        YourDetailsFragment.trackSignUpFlow("new user details", "success")
                        AnalyticsManager.dispatchEvent(
                            LogEvent("fb_mobile_complete_registration", emptyMap())
                        )
                        owner.refreshToken()
                    }

                    Status.ERROR -> {
                        owner.baseActivity().dismissProgressDialog()

                        // A null message is shown as an empty string; the confirm button leads to
                        // sign-in, and the cancel button only closes the dialog.
                        DialogHelper.showAlertDialog(
                            owner.requireActivity(),
                            message = resource.message
                                ?: "",
                            positiveButtonString = owner.getString(
                                R.string.label_sign_in
                            ),
                            negativeButtonString = owner.getString(
                                R.string.label_cancel_button
                            ),
                            iconRes = R.drawable.ic_invalid,
                            confirmClickListener = ConfirmCallback {
                                // Sign-in starts in a cleared task, and the current activity is
                                // then finished so it does not stay behind.
                                owner.startActivity(
                                    Intent(owner.requireActivity(), LoginActivity::class.java)
                                        .setFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK)
                                        .putExtra("tag_is_from_auth", true)

                                )
                                owner.requireActivity().finish()
                            }
                        )
                        // Unlike the dialog text, the analytics property keeps the raw message,
                        // which may be null.
                        val message = resource.message
                        val properties = hashMapOf(
                            Pair("Source", "Your Details"),
                            Pair("Seen", message)
                        )
                        AnalyticsManager.dispatchEvent(
                            LogEvent("Pop Up View", properties)
                        )
                        YourDetailsFragment.trackSignUpFlow("new user details", "fail")
                        // The error handler is called after the dialog is shown and receives false
                        // as its last argument, unlike the other branches.
                        owner.baseActivity().handleNetworkError(
                            resource.message,
                            resource.code,
                            resource.url,
                            resource.source,
                            false
                        )
                    }
                }
            }

            else -> {
                val resource = value as Resource
                when (resource.status) {
                    Status.SUCCESS -> {
                        // The cast does not check the element type; a non-AvailableCountry element
                        // fails only when it is read as one.
                        @Suppress("UNCHECKED_CAST")
                        val list = resource.data as List<AvailableCountry>?
                        if (list != null) {

                            // Put the stored mobile number into the picker and strip the national part from it
                            var mobileNumberFormatted: String? = ""

                            // The picker is given the full number first, so mobileInput may change
                            // before its text is stripped of spaces and removed from the end of
                            // searchText.
                            if (!owner.searchText.isNullOrEmpty()) {
                                owner.binding!!.countryCodePicker.setFullNumber(owner.searchText)
                                // Example: with searchText "+31612345" and the phone field left
                                // showing "612 345", the spaces are removed and the suffix
                                // "612345" is cut off, leaving "+31". If the field text is not a
                                // suffix, searchText comes back whole.
                                mobileNumberFormatted =
                                    owner.searchText?.removeSuffix(owner.binding!!.inputFragmentYourDetailsPhone.inputText.replace("\\s".toRegex(), ""))
                            }

                            // The owner's list is refilled in place, so any other holder of that
                            // list sees the new countries.
                            val countries  = owner.countryList
                            countries.clear()
                            countries.addAll(list)

                            // Builds a comma list with a trailing comma, for example "NL,BE,".
                            var ISOCodeList = ""
                            var mobileNumberCountry: AvailableCountry? = null
                            list.forEach {
                                ISOCodeList = "$ISOCodeList${it.isoCode},"

                                // The text left after the suffix removal must equal a dialCode
                                // exactly. If several entries match, the last one wins.
                                if (it.dialCode == mobileNumberFormatted) {
                                    // Only an exact string match counts, so "+31" does not match a
                                    // dialCode stored as "31".
                                    mobileNumberCountry = it
                                }
                            }

                            // Limits the picker to the countries returned, in the order received.
                            owner.binding!!.countryCodePicker.setCustomMasterCountries(ISOCodeList)

                            // With no phone or no matching dial code, the first returned country
                            // is used.
                            if (owner.searchText != null && owner.searchText!!.isNotEmpty() && mobileNumberCountry != null) {
                                owner.setCountry(mobileNumberCountry!!)
                            } else {
                                // This needs a non-empty list, since it reads the first element
                                // directly.
                                owner.setCountry(countries[0])
                            }
                        }

                    }

                    // A failed country request leaves the form and the picker unchanged and shows
                    // nothing to the user.
                    Status.ERROR -> {

                    }
                }
            }
        }
    }

}
