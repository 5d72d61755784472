/*
 * Handles clicks on the sign-up screen, chosen by kind: 0 goes back, 1 opens the sign-in screen
 * and closes this one, and any other kind dispatches on the clicked view's id. For the register
 * button it first trims the phone number, then validates every field in turn. Only if all checks
 * pass does it build a SignUpAuthStrategy, copy its values into a SignUpRequestBody with an
 * AddressRequestBody, and launch a SignUpJob on the IO dispatcher, whose result flows through
 * ActionHandler and ResultCallback2 into the view model's signUpResult. The media-source label
 * opens a pick-one sheet over the loaded sources, and the postcode label opens the address screen
 * for users who are not guests.
 */
package signup2

import android.content.Intent
import android.os.Bundle
import android.view.View
import app.auth.ActionHandler
import app.auth.SignUpAuthStrategy
import app.callbacks5.ResultCallback2
import app.callbacks5.UserStorage
import app.coroutines.CoroutineLauncher
import app.coroutines.CoroutineScopes
import app.coroutines.DispatcherHolder
import app.coroutines3.SignUpJob
import app.prefs.AppPreferences
import com.quanomex.valueclubcard.R
import com.google.gson.Gson
import eu.garlatra.customer.domain.models.Address
import eu.garlatra.customer.domain.models.User
import eu.garlatra.customer.domain.requestBody.AddressRequestBody
import eu.garlatra.customer.domain.requestBody.SignUpRequestBody
import eu.garlatra.customer.views.activities.addressAdd.AddressAddActivity
import eu.garlatra.customer.views.activities.signIn.SignInActivity
import eu.garlatra.customer.views.activities.signUp.SignUpActivity
import eu.garlatra.customer.views.customviews.CustomTextInputEditText

class SignUpClickListener(private val kind: Int, private val activity: SignUpActivity) : View.OnClickListener {
    override fun onClick(view: View) {
        when (kind) {
            0 -> activity.onBackPressedDispatcher.onBackPressed()
            // Sign-in is started before finish(), so this screen leaves the back stack and
            // pressing back from sign-in does not return here.
            1 -> { activity.startActivity(Intent(activity, SignInActivity::class.java)); activity.finish() }
            else -> {
                when (view.id) {
                    R.id.action_activity_signup_register -> {
                        // A leading zero is dropped from the local phone number
                        activity.binding?.let { current ->
                            val phoneInput = current.inputActivitySignupPhone
                            val phone = phoneInput.getInputText()
                            // An empty phone number is left alone; for "0871" the input becomes
                            // "871".
                            if (phone.length > 0) {
                                val first = phone.substring(0, 1)
                                if (first == "0") {
                                    // Only the first character is removed, so "00" becomes "0",
                                    // and every later check reads the trimmed text.
                                    phoneInput.setInputText(phone.substring(1, phone.length))
                                }
                            }
                        }
                        // Validation and sending run only while the binding is non-null; with no
                        // binding the click does nothing further.
                        val b = activity.binding
                        if (b != null) {
                            val postcode = b.labelActivitySignupPostcode
                            // Only the first invalid field is scrolled to
                            var v: Boolean
                            // A postcode made only of spaces counts as empty. The postcode is
                            // checked first, so when it fails it is scrolled to with true, and
                            // every later failure passes false.
                            if (postcode.getValue().trim().length == 0) {
                                postcode.showErrorState()
                                activity.scrollToView(postcode, true)
                                v = false
                            } else {
                                v = true
                            }
                            val emailInput = b.inputActivitySignupEmail
                            // Each field is still validated after an earlier one fails, so all
                            // error states show at once; v stays true only while no check has
                            // failed.
                            if (!emailInput.validate()) { activity.scrollToView(emailInput, v); v = false }
                            val passwordInput = b.inputActivitySignupPassword
                            if (!passwordInput.validate()) { activity.scrollToView(passwordInput, v); v = false }
                            val firstNameInput = b.inputActivitySignupFirstName
                            if (!firstNameInput.validate()) { activity.scrollToView(firstNameInput, v); v = false }
                            val lastNameInput = b.inputActivitySignupLastName
                            if (!lastNameInput.validate()) { activity.scrollToView(lastNameInput, v); v = false }
                            val birthdayInput = b.inputActivitySignupBirthday
                            // The birthday is checked for presence only, and it gets its own
                            // empty-birthday message.
                            if (!birthdayInput.hasValue()) {
                                birthdayInput.setErrorMessage(activity.getString(R.string.error_empty_dob))
                                activity.scrollToView(birthdayInput, v)
                                v = false
                            }
                            val dialCodeValid = b.inputActivitySignupDialCode.validate()
                            val phoneLayout = b.layoutActivitySignupPhone
                            val phoneInput = b.inputActivitySignupPhone
                            // Both the dial-code failure and the full-number failure mark the
                            // phone input itself but scroll to the surrounding phone layout.
                            if (!dialCodeValid) {
                                CustomTextInputEditText.showValidationError(phoneInput)
                                activity.scrollToView(phoneLayout, v)
                                v = false
                            }
                            val picker = b.countryCodePicker
                            if (!picker.isValidFullNumber) {
                                CustomTextInputEditText.showValidationError(phoneInput)
                                activity.scrollToView(phoneLayout, v)
                                v = false
                            }
                            // Nothing is sent unless every check above passed.
                            if (v) {
                                val userEmail = UserStorage.getUserEmail()
                                // storedEmail holds the saved user email only when one is stored
                                // and non-empty; otherwise it is null.
                                val storedEmail = if (!userEmail.isNullOrEmpty()) UserStorage.getUserEmail() else null
                                val e = emailInput.getInputText()
                                val p = passwordInput.getInputText()
                                val fn = firstNameInput.getInputText()
                                val ln = lastNameInput.getInputText()
                                val cc = picker.fullNumberWithPlus
                                // The date of birth comes from the birthday input's tag rather
                                // than its shown text, and the cast requires that tag to be a
                                // String.
                                val dob = birthdayInput.tag as String
                                // The loading shown here is hidden by SignUpObserver when sign-up
                                // fails.
                                activity.showLoading()
                                val et = activity.binding?.inputActivitySignupReferral?.getInputText()
                                // The entered email and password are kept on the activity for the
                                // biometric step that SignUpObserver may start after a successful
                                // sign-up.
                                activity.biometricUserName = e
                                activity.biometricPassword = p
                                val viewModel = activity.getViewModel()
                                val requestCode = activity.requestCode
                                // Consent is false when the binding, the consent view or its
                                // checkbox is missing, not only when the box is unticked.
                                val consent = activity.binding?.checkboxActivitySignupConsent?.getCheckbox()?.isChecked == true
                                // The address must be non-null here, or the !! throws; the
                                // postcode check above only tests the label's text.
                                val address = activity.address!!
                                val clientId = activity.getString(R.string.client_id)
                                val strategy = SignUpAuthStrategy(e, p, fn, ln, cc, dob, et, requestCode, consent, address, storedEmail, clientId)
                                // Sink kind 0 writes into signUpResult, which SignUpObserver kind
                                // 0 consumes.
                                val sink = ResultSinkLambda(0, viewModel)
                                val identityUseCase = viewModel.identityUseCase
                                val resultCallback = ResultCallback2(0, sink, identityUseCase)
                                val handler = ActionHandler(resultCallback, 0)
                                // The address and client id are read back from the strategy and
                                // cast, so the request carries exactly what the strategy holds.
                                val strategyAddress = strategy.address as Address
                                val strategyClientId = strategy.clientId as String
                                // Positions left null are sent empty; only the fields copied from
                                // the address are filled.
                                val addressBody = AddressRequestBody(
                                    null,
                                    strategyAddress.addressLine1,
                                    strategyAddress.addressLine2,
                                    strategyAddress.addressLine3,
                                    strategyAddress.eirCode,
                                    strategyAddress.zipName,
                                    strategyAddress.encodedDeliveryInstructions,
                                    strategyAddress.deliveryInstructions,
                                    strategyAddress.latitude,
                                    strategyAddress.longitude,
                                    strategyAddress.isPrimary,
                                    strategyAddress.countryID,
                                    null,
                                    strategyAddress.dependentlocality,
                                    null,
                                    null
                                )
                                // Fields are passed by position, so their order must match the
                                // SignUpRequestBody constructor.
                                val body = SignUpRequestBody(
                                    strategy.email,
                                    strategy.password as String?,
                                    strategy.firstName as String?,
                                    strategy.lastName as String?,
                                    strategy.phoneNumber as String?,
                                    strategy.dateOfBirth as String?,
                                    strategy.requestCode,
                                    strategy.referral as String?,
                                    strategy.consent,
                                    strategy.storedEmail as String?,
                                    strategyClientId,
                                    addressBody
                                )
                                // The job runs in a new scope on the IO dispatcher, off the main
                                // thread, and its result comes back only through the handler.
                                CoroutineLauncher.launch(CoroutineScopes.create(DispatcherHolder.io), null, null, { SignUpJob(identityUseCase, body, handler).execute() }, 3)
                            }
                        }
                    }
                    R.id.label_activity_signup_mediastore -> {
                        val sources = activity.pendingResults
                        // Nothing opens until media sources have loaded into pendingResults, which
                        // SignUpObserver fills on success.
                        if (!sources.isEmpty()) {
                            // Only the names are passed, in source order, so each item's position
                            // in the sheet matches its position in pendingResults.
                            val r = ArrayList<String?>()
                            val size = sources.size
                            for (i in 0 until size) {
                                r.add(sources[i].name)
                            }
                            // verificationHelper must be set, or the !! throws; its key names
                            // label the arguments, and the previous selection index travels with
                            // them.
                            val sheet = activity.verificationHelper!!
                            val title = activity.getString(R.string.label_how_did_you_hear_about_us)
                            val selectedIndex = activity.selectedIndex
                            val bundle = Bundle()
                            bundle.putString(sheet.titleKey, title)
                            bundle.putStringArrayList(sheet.itemsKey, r)
                            bundle.putInt(sheet.selectedIndexKey, selectedIndex)
                            // The arguments are replaced on every open, so each showing gets the
                            // current list and selection.
                            sheet.arguments = bundle
                            activity.verificationHelper?.show(activity.supportFragmentManager, "MediaStoreBottomSheet")
                        }
                    }
                    R.id.label_activity_signup_postcode -> {
                        val gson = Gson()
                        val prefs = AppPreferences.sharedPreferences
                        // Without stored user JSON, Gson returns a null user, and a null user is
                        // treated as not a guest.
                        val json = prefs?.getString("user_data_consumer", null)
                        val u = gson.fromJson(json, User::class.java)
                        // Guests get no address screen; the click is ignored for them.
                        if (u?.isGuest != true) {
                            val i = Intent(activity, AddressAddActivity::class.java)
                            i.putExtra("tag_must_be_default", true)
                            i.putExtra("tag_opened_from_signup_page", true)
                            val a = activity.address
                            // An existing address is passed along only when one is set.
                            if (a != null) i.putExtra("tag_address", a)
                            // The launch is skipped when activityLauncher is null.
                            activity.activityLauncher?.launch(i, null)
                        }
                    }
                }
            }
        }
    }
}
