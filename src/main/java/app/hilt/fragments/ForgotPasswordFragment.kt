/*
 * Shows the forgot-password input and send button, and must be hosted by ForgotPasswordActivity,
 * whose user name it reads and writes. onCreateView builds an InputRowBinding by hand.
 * onViewCreated then wires the button, text watcher and view-model result to it, so binding must
 * be set before onViewCreated runs. A shared preference flag decides whether the keyboard is
 * hidden and whether the fragment sends the user straight to the activity's verification screen.
 */
package app.hilt.fragments

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.LinearLayout
import androidx.fragment.app.viewModels
import app.callbacks2.ResultObserver
import util.ActivityUtils
import views.ViewFinder
import app.prefs.AppPreferences
import app.tasks.ViewHelper
import app.ui.binding.InputRowBinding
import app.ui.clicks.FragmentClickListener
import captcha.TextChangeListener
import com.quanomex.valueclubcard.R
import eu.garlatra.customer.views.activities.forgotPassword.ForgotPasswordActivity
import eu.garlatra.customer.views.customviews.CustomTextInputEditText

class ForgotPasswordFragment : HiltBaseFragment() {

  val viewModel: ForgotPasswordViewModel by viewModels()

  val observer = ResultObserver(this, 20)

  var forgotPasswordActivity: ForgotPasswordActivity? = null


  var binding: InputRowBinding? = null

  override fun onAttach(context: Context) {
    super.onAttach(context)
    // The cast throws ClassCastException if the fragment is attached to any other context.
    forgotPasswordActivity = context as ForgotPasswordActivity
  }

  override fun onCreateView(
      inflater: LayoutInflater,
      container: ViewGroup?,
      savedInstanceState: Bundle?
  ): View {
    val root: View = inflater.inflate(R.layout.fragment_forgot_password, container, false)
    // i holds the id being looked up, so the thrown message names the missing view by its resource
    // name.
    var i = R.id.action_activity_forgot_password_send
    val actionButton = ViewFinder.findChildView(root, R.id.action_activity_forgot_password_send) as Button?
        ?: throw NullPointerException("Missing required view with ID: ".plus(
        root.resources.getResourceName(i)
    ))
    i = R.id.input_activity_forgot_password
    val inputField = ViewFinder.findChildView(
        root, R.id.input_activity_forgot_password
    ) as CustomTextInputEditText? ?: throw NullPointerException("Missing required view with ID: ".plus(root.resources.getResourceName(i)))
    // The layout's root must be a LinearLayout, or this cast fails.
    val layout = root as LinearLayout
    binding = InputRowBinding(layout, actionButton, inputField, 0)
    return layout
  }

  override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
    super.onViewCreated(view, savedInstanceState)
    val binding = binding!!
    // Tied to viewLifecycleOwner, so observation stops when the view is destroyed rather than the
    // fragment.
    viewModel.result.observe(
        viewLifecycleOwner, observer
    )
    val listener = FragmentClickListener(this, 19)
    binding.actionButton.setOnClickListener(listener)
    val callbackShadow = TextChangeListener(4, this, binding)
    binding.inputField.setOnTextChangeListener(callbackShadow)
    ViewHelper.setUpView(binding.actionButton)
    // The prefill runs before the verification check below, so the field shows the activity's
    // earlier user name; null becomes empty.
    this.binding!!.inputField.inputText = forgotPasswordActivity?.userName ?: ""
    // The keyboard is hidden unless the flag is exactly the string true; a missing preference or
    // null SharedPreferences also hides it.
    if (AppPreferences.sharedPreferences?.getString(
            "is_need_to_open_verification", null
        ) != "true"
    ) {
      this.binding!!.inputField.input?.let { ActivityUtils.hideKeyboardFrom(it) }
    }
    binding.inputField.setHint(getString(R.string.hint_mobile_number_or_email))
    val validateFieldInputField = binding.inputField
    validateFieldInputField.validationTextError = ""
    validateFieldInputField.onlyValidation = true

    // When flagged, the stored user name replaces the activity's one and the verification screen
    // opens at once, without a send tap.
    if (AppPreferences.sharedPreferences?.getString(
            "is_need_to_open_verification", null
        ) == "true"
    ) {
      forgotPasswordActivity?.userName =
        AppPreferences.sharedPreferences?.getString("user_name_for_verification", null)

      forgotPasswordActivity?.openVerificationScreen()
    }
  }
}
