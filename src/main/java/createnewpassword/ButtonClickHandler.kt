/*
 * Handles both buttons of the new-password screen. Code 0 reads the user name and code stored on
 * the fragment and the trimmed text of the password field, then starts a coroutine on an IO scope
 * that calls makeCoroutine1 with the view model's identityUseCase. Any other code records an
 * analytics event and finishes the host activity, returning the user name in its result.
 */
package createnewpassword

import android.content.Intent
import android.view.View
import analytics.AnalyticsManager
import analytics.LogEvent
import app.coroutines3.makeCoroutine1
import app.coroutines.IoDispatcher
import app.callbacks2.LambdaDispatcher
import com.quanomex.valueclubcard.R
import eu.garlatra.customer.views.activities.forgotPassword.ForgotPasswordActivity
import eu.garlatra.customer.views.customviews.CustomTextInputEditText
import app.coroutines.CoroutineScopes
import app.coroutines.CoroutineLauncher

/** Click listener of the create-new-password screen: 0 submits the new password, any other value goes back to sign in. */
class ButtonClickHandler(
    val fragment: CreateNewPasswordFragment,
    val fallthrough: Int
) : View.OnClickListener {

    override fun onClick(v: View?) {
        val f = fragment
        when (fallthrough) {
            0 -> {
                val viewModel = f.viewModelDelegate
                val viewModelValue = viewModel.value
                val userName = f.userName
                // The binding is only set between onCreateView and the view's teardown, so a click
                // outside that window would throw here.
                val binding = f.binding!!
                val contentView = binding.secondItem
                val inputCredential = (contentView as CustomTextInputEditText).inputText
                // Leading and trailing whitespace is dropped before sending, so "  abc1 " is
                // submitted as "abc1".
                val password = inputCredential.trim().toString()
                val code = f.code
                val onResult = LambdaDispatcher(viewModelValue, 9)
                CoroutineLauncher.launch(
                    CoroutineScopes.create(IoDispatcher.instance),
                    null,
                    null,
                    // The screen has one password field: it goes as the password and its
                    // confirmation.
                    { makeCoroutine1(viewModelValue.identityUseCase, userName, code, password, password, onResult) },
                    3
                )
            }
            else -> {
                AnalyticsManager.track(LogEvent("Log in (views)", mapOf("Source" to "forgot pass")))
                // The cast requires the fragment to be hosted by ForgotPasswordActivity; any other
                // host throws ClassCastException.
                val mainActivity = f.requireActivity() as ForgotPasswordActivity
                val intent = Intent()
                intent.putExtra("tag_user_name", mainActivity.userName)
                // The caller receives result code 1000, with the user name under the same
                // "tag_user_name" key this screen reads its arguments from.
                mainActivity.setResult(1000, intent)
                mainActivity.finish()
            }
        }
    }
}
