package signinprompt

import analytics.AnalyticsManager
import analytics.LogEvent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import app.activity.BaseActivity
import app.callback.CallbackAdapter
import app.dialogs.BaseBottomSheet
import com.quanomex.valueclubcard.R

/**
 * The sheet that asks a signed-out user to sign in: "Sign in" opens the sign-in screen in place
 * of the host screen, "Cancel" closes the sheet. Both taps go through CallbackAdapter (its
 * SignInPromptListener role), which logs them.
 */
class SignInPromptFragment : BaseBottomSheet() {

    fun getHostActivity(): BaseActivity = requireActivity() as BaseActivity

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val view = inflater.inflate(R.layout.fragment_sign_in_prompt, container, false)
        val listener = CallbackAdapter(this as Any)
        view.findViewById<Button>(R.id.action_sign_in_prompt_sign_in).setOnClickListener {
            listener.onSignInClicked()
        }
        view.findViewById<Button>(R.id.action_sign_in_prompt_cancel).setOnClickListener {
            listener.onCancelClicked()
            dismissSheet()
        }
        return view
    }

    companion object {
        /** Logs a tap on one of the sheet's buttons by its label. */
        @JvmStatic
        fun logButtonTap(fragment: SignInPromptFragment, label: String) {
            AnalyticsManager.track(LogEvent("Sign in prompt (clicks)", hashMapOf(Pair("Button", label))))
        }
    }
}
