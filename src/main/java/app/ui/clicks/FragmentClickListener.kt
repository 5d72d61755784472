package app.ui.clicks

import android.view.View
import app.forms.AppUtils
import app.hilt.fragments.ForgotPasswordFragment
import com.quanomex.valueclubcard.R
import util.ActivityUtils

/**
 * Click listener of a fragment's button, picked by kind. Kind 19 (forgot password, "send code"):
 * asks the server to send a reset code to the typed email or mobile number
 * (v7/identity/ForgotPassword2); the result reaches the fragment's view model and its observer.
 */
class FragmentClickListener(val target: Any, val kind: Int) : View.OnClickListener {

    override fun onClick(v: View?) {
        val fragment = target as ForgotPasswordFragment
        val binding = fragment.binding ?: return
        if (!binding.inputField.isValid()) return
        val activity = fragment.forgotPasswordActivity ?: return
        val userName = binding.inputField.inputText.trim()
        activity.userName = userName
        activity.resetMethod = if (AppUtils.isValidEmail(userName)) "Email" else "Phone"
        ActivityUtils.hideKeyboard(activity)
        activity.showLoading()
        val viewModel = fragment.viewModel
        viewModel.identityUseCase.signInWithCredentials(userName, fragment.getString(R.string.client_id)) {
            viewModel.result.value = it
        }
    }
}
