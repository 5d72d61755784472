/*
 * Handles taps on the account details edit screen, and the mode passed in decides the behaviour.
 * Mode 0 only triggers back navigation. Any other mode checks the form, copies its values into the
 * activity's register object and sends them through the view model's saveDetails. The state setter
 * passed along uses mode 0, so the result is stored in registerResult.
 */
package accountdetails

import android.view.View
import com.hbb20.CountryCodePicker
import eu.garlatra.customer.views.activities.accountDetailsEdit.AccountDetailsEditActivity
import eu.garlatra.customer.views.customviews.CustomComponentInputView
import eu.garlatra.customer.views.customviews.CustomTextInputEditText
import util.MapUtils

class AccountDetailsClickListener(
    private val activity: AccountDetailsEditActivity,
    private val mode: Int,
) : View.OnClickListener {

    override fun onClick(view: View) {
        if (mode == 0) {
            activity.onBackPressedDispatcher.onBackPressed()
            return
        }
        val binding = activity.binding ?: return
        // All five checks run up front with no short-circuiting, so every validate() call runs
        // even after an earlier field has failed.
        val firstNameValid = (binding.rewardText as CustomTextInputEditText).validate()
        val lastNameValid = (binding.validText as CustomTextInputEditText).validate()
        val emailValid = (binding.returnText as CustomTextInputEditText).validate()
        val mobileValid = (binding.checkboxView as com.hbb20.CountryCodePicker).isValidFullNumber
        val dobValid = (binding.expiresText as CustomComponentInputView).hasValue()
        if (!mobileValid) {
            // An invalid phone number is shown as an error on the voucherView text field, not on
            // the picker.
            CustomTextInputEditText.showValidationError(binding.voucherView as CustomTextInputEditText)
        }
        val firstName = (binding.rewardText as CustomTextInputEditText).inputText.trim()
        val lastName = (binding.validText as CustomTextInputEditText).inputText.trim()
        val email = (binding.returnText as CustomTextInputEditText).inputText.trim()
        val mobile = (binding.checkboxView as CountryCodePicker).fullNumberWithPlus
        // The date of birth comes from the view's tag, not its text. A null tag gives a null dob,
        // but dobValid from hasValue() still decides whether the save goes ahead.
        val dob = (binding.expiresText as CustomComponentInputView).tag?.toString()?.trim()
        if (firstNameValid && lastNameValid && emailValid && mobileValid && dobValid) {
            activity.showLoading()
            activity.telmeNiaRegister?.firstName = firstName
            activity.telmeNiaRegister?.lastName = lastName
            activity.telmeNiaRegister?.emailAddress = email
            activity.telmeNiaRegister?.mobilePhone = mobile
            activity.telmeNiaRegister?.dateOfBirth = dob
            val viewModel = activity.viewModel
            val requestBody = MapUtils.toTelmeNiaRegisterRequestBody(activity.telmeNiaRegister!!)
            // The state setter in mode 0 writes the save result into viewModel.registerResult.
            viewModel.saveDetails(requestBody, AccountDetailsStateSetter(viewModel, 0))
        }
    }
}
