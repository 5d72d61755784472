/*
 * Routes one click to one of about thirty handlers. The handler is fixed when the listener is
 * built, by actionId, and target is cast to whatever type that id expects, so pairing an id with
 * the wrong kind of object throws ClassCastException on the first click. Most branches close or
 * step back from a screen. A few validate a form and then send a request on a Dispatchers.IO
 * coroutine, posting the result back on the main thread. Several reach a library's private click
 * handler through callLibraryHandler, which finds it by name and parameter count using reflection.
 * The listener keeps no state beyond its two constructor values.
 */
package app.click

import analytics.AnalyticsManager
import analytics.LogEvent
import android.app.Dialog
import android.content.Intent
import android.view.View
import android.widget.LinearLayout
import android.widget.Toast
import com.quanomex.valueclubcard.R
import com.google.android.material.datepicker.MaterialDatePicker
import com.hbb20.CountryCodePicker
import eu.garlatra.customer.domain.requestBody.AddressRequestBody
import eu.garlatra.customer.domain.requestBody.TelmeNiaRegisterRequestBody
import eu.garlatra.customer.views.activities.aDevActivity.ADevActivity
import eu.garlatra.customer.views.activities.addressAdd.AddressAddActivity
import eu.garlatra.customer.views.activities.quanomex.quanomexIdVerification.QuanomexIdVerificationActivity
import eu.garlatra.customer.views.activities.quanomex.calvaFen.CalvaFenActivity
import eu.garlatra.customer.views.activities.quanomex.quanomexProfile.QuanomexProfileActivity
import eu.garlatra.customer.views.activities.quanomex.quanomexSIgnUp.QuanomexSignUpActivity
import eu.garlatra.customer.views.activities.quanomex.quanomexPelroTra.PelroTraActivity
import eu.garlatra.customer.views.activities.quanomex.quanomexStoreLocator.QuanomexStoreDetailsActivity
import eu.garlatra.customer.views.activities.quanomex.quanomexStoreLocator.StoreLocatorActivity
import eu.garlatra.customer.views.activities.quanomex.quanomexTelmeNia.TelmeNiaActivity
import eu.garlatra.customer.views.activities.quanomex.quanomexTelmeNiaRegistration.QuanomexTelmeNiaRegistrationActivity
import eu.garlatra.customer.views.activities.forgotPassword.ForgotPasswordActivity
import eu.garlatra.customer.views.activities.infoMessage.InfoMessageActivity
import eu.garlatra.customer.views.activities.membership.MembershipActivity
import eu.garlatra.customer.views.activities.membershipBilling.MembershipBillingActivity
import eu.garlatra.customer.views.customviews.CustomComponent
import eu.garlatra.customer.views.customviews.CustomComponentInputView
import eu.garlatra.customer.views.customviews.CustomTextInputEditText
import android.content.DialogInterface as DialogListener
import io.intercom.android.sdk.activities.IntercomCarouselActivity
import io.intercom.android.sdk.databinding.IntercomActivityArticleSearchBinding
import app.ui.clicks.DeliveryDialog
import app.callbacks2.DateEntryFragment
import app.callbacks2.LambdaDispatcher
import app.callbacks5.UserStorage
import app.util.StringHelpers
import app.quanomex.details.StateSetter
import app.quanomex.details.YourDetailsFragment
import app.quanomex.home.QuanomexHomeFragment
import app.storelocator.search.StoreLocatorSearchFragment
import app.ui.binding.GiftCardSectionBinding
import account.merge.IdVerificationFragment
import account.merge.MergeAccountViewModel
import fragments.BottomSheetDialogLauncher
import util.ActivityUtils
import app.prefs.AppPreferences
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/** Dispatches view clicks to one of several handlers, chosen by [actionId]. */
class ViewActionClickListener(
    val target: Any,
    val actionId: Int,
) : View.OnClickListener {
    /**
     * view may be null. Only branches 20 and 24 force it with !!, so they throw on a null view,
     * while the reflective branches pass it on as it is.
     */
    override fun onClick(view: View?) {
        // Ids run from 0 to 28. Any other value, negative ones included, falls to the else branch.
        when (actionId) {
            0 -> (target as BottomSheetFragment).dismiss()

            1 -> {
                val _this = target as DateEntryFragment
                // requireActivity() throws IllegalStateException if the fragment is already
                // detached. The keyboard is hidden before dismiss() so the activity is still
                // reachable.
                val activity = _this.requireActivity()
                ActivityUtils.hideKeyboard(activity)
                _this.dismiss()
            }

            // Going through onBackPressedDispatcher runs any registered back callbacks first and
            // falls back to the activity's default back handling, unlike the branches that call
            // finish() directly.
            2 -> (target as QuanomexIdVerificationActivity).onBackPressedDispatcher.onBackPressed()
            3 -> (target as BottomSheetDialogLauncher).dismiss()
            4 -> (target as QuanomexProfileActivity).finish()
            5 -> (target as QuanomexSignUpActivity).finish()
            6 -> (target as PelroTraActivity).onBackPressedDispatcher.onBackPressed()
            7 -> (target as QuanomexStoreDetailsActivity).finish()
            8 -> (target as StoreLocatorActivity).onBackPressedDispatcher.onBackPressed()
            9 -> (target as TelmeNiaActivity).onBackPressedDispatcher.onBackPressed()
            10 -> (target as QuanomexTelmeNiaRegistrationActivity).onBackPressedDispatcher.onBackPressed()
            11 -> (target as ForgotPasswordActivity).onBackPressedDispatcher.onBackPressed()
            // Flips the checkbox: a checked box becomes unchecked and the reverse.
            12 -> (target as GiftCardSectionBinding).addToAppCheckbox.setChecked(!(target as GiftCardSectionBinding).addToAppCheckbox.isChecked())
            13 -> (target as InfoMessageActivity).onBackPressedDispatcher.onBackPressed()
            14 -> {
                val _this = target as QuanomexHomeFragment
                // The analytics event is sent before navigating, so it is logged even if the host
                // cast below throws.
                AnalyticsManager.dispatchEvent(LogEvent(
                    "Home (clicks)",
                    hashMapOf(Pair("Action", "Track Order"))
                ))
                (_this.getHostActivity() as CalvaFenActivity)
                    .openGroceryNav(false, false, true)
            }
            // A plain Dialog target is closed with dismiss(), while id 22 uses cancel() on a
            // DialogInterface, which also fires its cancel listener.
            15 -> (target as Dialog).dismiss()
            16 -> (target as MembershipActivity).onBackPressedDispatcher.onBackPressed()
            17 -> (target as MembershipBillingActivity).finish()
            18 -> {
                val _this = target as IdVerificationFragment
                // binding!! throws if the fragment's view binding has been cleared. The loading
                // indicator and the search run only when validate() passes.
                if ((_this.binding!!.content as CustomTextInputEditText).validate()) {
                    _this.getHostActivity().showLoading()
                    val vm = _this.viewModel.value as MergeAccountViewModel
                    val value = (_this.binding!!.content as CustomTextInputEditText).inputText
                    // The account search (v7/account/Search); the result goes to the model's state.
                    val onResult = LambdaDispatcher(vm, 22)
                    // The entered text is the search key, and whatever loadPaymentData hands back
                    // is passed unchanged to onResult.
                    vm.accountMergeUseCase.loadPaymentData(value) { onResult(it) }
                }
            }
            // Material's date picker header toggle: its own (private) click handler enables confirm
            // for a complete selection, toggles the input mode and shows the other picker.
            19 -> callLibraryHandler(MaterialDatePicker::class.java, "lambda\$initHeaderToggle\$0", target as MaterialDatePicker<*>, view)
            // Stripe's card brand view click, under its name in the Stripe build the app was made
            // with.
            20 -> callLibraryHandler(Class.forName("com.stripe.android.view.CardBrandView"), "a", null, target, view!!)
            21 -> {
                val _this = target as StoreLocatorSearchFragment
                val activity = _this.getHostActivity() as StoreLocatorActivity
                activity.onBackPressedDispatcher.onBackPressed()
                // Back is pressed first and the location request follows. If the activity has no
                // mapFragment, the safe call skips the request.
                activity.mapFragment?.requestDeviceLocation()
            }
            22 -> (target as DialogListener).cancel()
            23 -> {
                val activity = target as ADevActivity
                // The toast appears when any one of the three checked fields is null or empty.
                // helpControl is not part of this check.
                if (activity.headerBinding?.searchControl?.inputText.isNullOrEmpty() ||
                    activity.headerBinding?.divider?.inputText.isNullOrEmpty() ||
                    activity.headerBinding?.closeControl?.inputText.isNullOrEmpty()
                ) {
                    Toast.makeText(activity, activity.getString(R.string.server_error), Toast.LENGTH_SHORT).show()
                } else {
                    // The keyboard is hidden only when the binding and its searchControl both
                    // exist.
                    activity.headerBinding?.searchControl?.let { ActivityUtils.hideKeyboardFrom(it) }
                    // The second and third hosts each get a trailing slash, so "abc" is stored as
                    // "abc/". How the first is assembled depends on StringHelpers.joinThree.
                    UserStorage.saveDevHosts(
                        StringHelpers.joinThree(
                            activity.headerBinding?.searchControl?.inputText,
                            activity.headerBinding?.helpControl?.inputText,
                            "/"
                        ),
                        activity.headerBinding?.divider?.inputText + "/",
                        activity.headerBinding?.closeControl?.inputText + "/"
                    )
                    // This gives "true" only when trailingLayout is checked. If it is unchecked or
                    // the binding is missing, it gives "false".
                    val prefix = (activity.headerBinding?.trailingLayout?.isChecked == true).toString()
                    val preferences = AppPreferences.preferences
                    // When no preferences are available, the flag is not saved, but the hosts
                    // above are already stored and the app still reloads.
                    if (preferences != null) {
                        val editor = preferences.edit()
                        editor.putString("pref_dev_host_PREFIX", prefix)
                        // apply() writes in the background, and reloadApp() is called right after
                        // without waiting for it.
                        editor.apply()
                    }
                    activity.reloadApp()
                }
            }
            24 -> {
                val _this = target as YourDetailsFragment
                // The form, birthday, phone code and postcode views share this listener. A click
                // from any other id does nothing.
                when (view!!.id) {
                    R.id.action_activity_create_account_register -> {
                        val phone = (_this.binding!!.inputFragmentYourDetailsPhone as CustomTextInputEditText).inputText
                        // A single leading zero is removed from the field before the checks below
                        // read it, so "0871234567" becomes "871234567". The local phone keeps the
                        // old value.
                        if (phone.isNotEmpty() && phone.substring(0, 1) == "0") {
                            (_this.binding!!.inputFragmentYourDetailsPhone as CustomTextInputEditText).inputText = phone.substring(1, phone.length)
                        }

                        // isFormValid stays true until the first failed check. So only the first
                        // failing field gets true as scrollToView's second argument, and later
                        // ones get false. For example, if email and last name both fail, email
                        // gets true and last name gets false.
                        var isFormValid = true
                        // The postcode counts as empty after trimming, so a value of only spaces
                        // fails.
                        if ((_this.binding!!.labelActivitySignupPostcode as CustomComponent).getValue().trim().isEmpty()) {
                            (_this.binding!!.labelActivitySignupPostcode as CustomComponent).showErrorState()
                            _this.scrollToView(_this.binding!!.labelActivitySignupPostcode as CustomComponent, isFormValid)
                            isFormValid = false
                        }
                        if (!(_this.binding!!.inputActivitySignupEmail as CustomTextInputEditText).validate()) {
                            _this.scrollToView((_this.binding!!.inputActivitySignupEmail as CustomTextInputEditText), isFormValid)
                            isFormValid = false
                        }
                        if (!(_this.binding!!.inputActivitySignupFirstName as CustomTextInputEditText).validate()) {
                            _this.scrollToView((_this.binding!!.inputActivitySignupFirstName as CustomTextInputEditText), isFormValid)
                            isFormValid = false
                        }
                        if (!(_this.binding!!.inputActivitySignupLastName as CustomTextInputEditText).validate()) {
                            _this.scrollToView((_this.binding!!.inputActivitySignupLastName as CustomTextInputEditText), isFormValid)
                            isFormValid = false
                        }
                        // The birthday error is set when there is no value and cleared with ""
                        // when there is one, so a fixed date removes an earlier message.
                        if (!(_this.binding!!.inputActivitySignupBirthday as CustomComponentInputView).hasValue()) {
                            (_this.binding!!.inputActivitySignupBirthday as CustomComponentInputView).setErrorMessage(_this.getString(R.string.error_empty_dob))
                            _this.scrollToView((_this.binding!!.inputActivitySignupBirthday as CustomComponentInputView), isFormValid)
                            isFormValid = false
                        } else {
                            (_this.binding!!.inputActivitySignupBirthday as CustomComponentInputView).setErrorMessage("")
                        }
                        // A missing phone code only sets the phone field's error texts. Unlike the
                        // next check, it calls no showValidationError().
                        if (!(_this.binding!!.inputActivitySignupPhoneCode as CustomComponentInputView).hasValue()) {
                            (_this.binding!!.inputFragmentYourDetailsPhone as CustomTextInputEditText).validationTextError = _this.getString(R.string.error_valid_phone)
                            (_this.binding!!.inputFragmentYourDetailsPhone as CustomTextInputEditText).emptyTextError = _this.getString(R.string.error_valid_phone)
                            _this.scrollToView((_this.binding!!.inputFragmentYourDetailsPhone as CustomTextInputEditText), isFormValid)
                            isFormValid = false
                        }
                        // isValidFullNumber is the country picker's own check of the number it
                        // holds.
                        if (!(_this.binding!!.countryCodePicker as CountryCodePicker).isValidFullNumber) {
                            (_this.binding!!.inputFragmentYourDetailsPhone as CustomTextInputEditText).showValidationError()
                            _this.scrollToView((_this.binding!!.inputFragmentYourDetailsPhone as CustomTextInputEditText), isFormValid)
                            isFormValid = false
                        }
                        if (isFormValid) {
                            // Each value is read only after every check has passed.
                            val email = (_this.binding!!.inputActivitySignupEmail as CustomTextInputEditText).inputText
                            val firstname = (_this.binding!!.inputActivitySignupFirstName as CustomTextInputEditText).inputText
                            val lastname = (_this.binding!!.inputActivitySignupLastName as CustomTextInputEditText).inputText
                            // fullNumberWithPlus is the picker's full number with a leading plus,
                            // even though it is stored here under the name countryCode.
                            val countryCode = (_this.binding!!.countryCodePicker as CountryCodePicker).fullNumberWithPlus
                            // The birthday comes from the view's tag. The cast throws unless that
                            // tag is a non-null String.
                            val dob = (_this.binding!!.inputActivitySignupBirthday as CustomComponentInputView).tag as String
                            _this.getHostActivity().showLoading()
                            if (_this.clubType == "LINKED") {
                                // Only checks that the host is the registration activity
                                _this.getHostActivity() as QuanomexTelmeNiaRegistrationActivity
                            }
                            // When no address has been chosen, addr is null and the request goes
                            // out with no address. The three null arguments fill slots that are
                            // never taken from the address.
                            val addressData = _this.selectedAddress
                            val addr = addressData?.let {
                                AddressRequestBody(
                                    it.id,
                                    it.addressLine1,
                                    it.addressLine2,
                                    it.addressLine3,
                                    it.eirCode,
                                    it.zipName,
                                    it.encodedDeliveryInstructions,
                                    it.deliveryInstructions,
                                    it.latitude,
                                    it.longitude,
                                    it.isPrimary,
                                    it.countryID,
                                    null,
                                    it.dependentlocality,
                                    null,
                                    null,
                                    it.county,
                                    it.isDeliveryAddress,
                                )
                            }
                            // This cast runs for every club type, so any host other than the
                            // registration activity throws here, not only a LINKED one.
                            val isAdult = (_this.getHostActivity() as QuanomexTelmeNiaRegistrationActivity).cardNumber
                            // This is null when the binding or the checkbox is missing, and that
                            // null is passed into the request.
                            val isInitialised = _this.binding?.layoutCheckboxActivitySignupDigitalVouchers?.getCheckbox()?.isChecked
                            val mktReq = _this.marketingRequest
                            val request = TelmeNiaRegisterRequestBody(
                                addr,
                                dob,
                                null,
                                email,
                                firstname,
                                lastname,
                                mktReq,
                                countryCode,
                                null,
                                isAdult,
                                isInitialised,
                            )
                            // LINKED registration calls accountDetailsUseCase directly on the
                            // click thread. Every other club type submits through telmeNiaUseCase
                            // in a Dispatchers.IO coroutine.
                            if (_this.clubType == "LINKED") {
                                // The linked card's details are sent (v7/ValueClub/Details).
                                val onLinked = StateSetter(_this.viewModel, 1)
                                // In this branch the send also runs on Dispatchers.IO. The
                                // repository is read on the click thread, before the launch.
                                val repository = _this.viewModel.accountDetailsUseCase.repository
                                // A new scope is made for each submit and is not cancelled by this
                                // class. withContext(Dispatchers.Main) makes sure onLinked runs on
                                // the main thread.
                                CoroutineScope(Dispatchers.IO).launch {
                                    val result = repository.sendTelmeNiaDetails(request)
                                    withContext(Dispatchers.Main) { onLinked(result) }
                                }
                            } else {
                                // The view model, callback and use case are read on the click
                                // thread before launching, so the coroutine touches no fragment
                                // state (v7/ValueClub/Register).
                                val viewModel = _this.viewModel
                                // The result of the register call is handed to onResult on the
                                // main thread.
                                val onResult = StateSetter(viewModel, 2)
                                val useCase = viewModel.telmeNiaUseCase
                                CoroutineScope(Dispatchers.IO).launch {
                                    val result = useCase.service.registerTelmeNia(request)
                                    withContext(Dispatchers.Main) { onResult(result) }
                                }
                            }
                        }
                    }
                    R.id.input_activity_signup_birthday -> {
                        // If the fragment has no datePicker, the click does nothing.
                        _this.datePicker?.show()
                    }
                    R.id.input_activity_signup_phone_code -> _this.showCountryList()
                    R.id.label_activity_signup_postcode -> {
                        // Both flags are always sent. The existing address is added only when
                        // there is one, so it can be edited.
                        val intent = Intent(_this.getHostActivity(), AddressAddActivity::class.java).apply {
                            putExtra("tag_must_be_default", true)
                            putExtra("tag_opened_from_signup_page", true)
                            if (_this.selectedAddress != null) {
                                putExtra("tag_address", _this.selectedAddress)
                            }
                        }
                        // If no launcher is set, no screen opens. The null argument means launch
                        // options are not used.
                        _this.activityResultLauncher?.launch(intent, null)
                    }
                }
            }
            // Intercom's own click handlers: the carousel's retry button, and the article search's
            // two buttons under their names in the Intercom build the app was made with.
            25 -> callLibraryHandler(IntercomCarouselActivity::class.java, "lambda\$buildRetryButton\$2", target as IntercomCarouselActivity, view)
            // Here the receiver is null, so the handler is treated as static and gets target and
            // view as its two arguments.
            26 -> callLibraryHandler(Class.forName("io.intercom.android.sdk.helpcenter.search.IntercomArticleSearchActivity"), "j", null, target, view)
            27 -> callLibraryHandler(Class.forName("io.intercom.android.sdk.helpcenter.search.IntercomArticleSearchActivity"), "k", null, target as IntercomActivityArticleSearchBinding, view)
            // The dialog handles this click itself.
            28 -> DeliveryDialog.handleClick(target as DeliveryDialog)
            else -> {
                // Every id not listed above lands here: media3's track selection sheet (the audio
                // track adapter of PlayerControlView), whose "Auto" row resets track type 1 to the
                // player's default selection, names the row and closes the options window. Its
                // own (private) click handler does this.
                callLibraryHandler(
                    Class.forName("androidx.media3.ui.PlayerControlView\$AudioTrackSelectionAdapter"),
                    "lambda\$onBindViewHolderAtZeroPosition\$0",
                    target,
                    view
                )
            }
        }
    }

    /**
     * Calls a library's own non-public click handler [name] of [owner] on [receiver] (null for a
     * static one) with [args].
     */
    private fun callLibraryHandler(owner: Class<*>, name: String, receiver: Any?, vararg args: Any?) {
        // Methods are matched by name and number of parameters only, not by their types, and the
        // first match wins. If none matches, first throws NoSuchElementException.
        val handler = owner.declaredMethods.first { it.name == name && it.parameterTypes.size == args.size }
        // This is needed because these handlers are private, and invoke would otherwise throw
        // IllegalAccessException.
        handler.isAccessible = true
        // A null receiver calls a static method. Any exception the handler throws comes back
        // wrapped in InvocationTargetException.
        handler.invoke(receiver, *args)
    }
}
