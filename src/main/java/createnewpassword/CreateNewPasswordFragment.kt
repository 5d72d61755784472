/*
 * Builds the create-new-password screen. onCreateView inflates the layout, checks that the five
 * required child views exist and wraps them with the root in a ScreenBinding2; onViewCreated then
 * wires listeners and observers onto that binding. The binding, userName and code fields are read
 * back through the fragment by ButtonClickHandler and FieldTextWatcher, so those handlers depend
 * on onCreateView having run first. The view model's resultLiveData is observed for as long as the
 * view lives.
 */
package createnewpassword

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.RelativeLayout
import androidx.fragment.app.viewModels
import app.callbacks2.LambdaDispatcher
import app.callbacks2.ResultObserver
import app.tasks.ViewHelper
import app.ui.binding.ScreenBinding2
import views.ViewFinder
import com.quanomex.valueclubcard.R
import eu.garlatra.customer.views.customviews.CustomTextInputEditText
import eu.garlatra.customer.views.customviews.PasswordStrengthIndicator
import util.ActivityUtils

class CreateNewPasswordFragment : BaseCreateNewPasswordFragment() {

    /**
     * Null until onCreateView succeeds; every later access uses !!, so reading it earlier throws.
     */
    var binding: ScreenBinding2? = null
    val viewModelDelegate = viewModels<CreateNewPasswordViewModel>()
    /**
     * Both userName and code stay empty strings unless the arguments carry "tag_user_name".
     */
    var userName = ""
    var code = ""
    val observer = ResultObserver(this, 4)

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val view = inflater.inflate(R.layout.fragment_create_new_password, container, false)
        // missingId always holds the ID of the lookup in progress. If a view is absent, the
        // exception names that first missing view. For example, a layout without the sign-in
        // button fails with the name of action_fragment_create_new_password_sign_in.
        var missingId = R.id.action_fragment_create_new_password
        val action_fragment_create_new_password = ViewFinder.findChild(view, R.id.action_fragment_create_new_password) as Button?
        if (action_fragment_create_new_password != null) {
            missingId = R.id.action_fragment_create_new_password_sign_in
            val action_fragment_create_new_password_sign_in = ViewFinder.findChild(view, R.id.action_fragment_create_new_password_sign_in) as Button?
            if (action_fragment_create_new_password_sign_in != null) {
                missingId = R.id.input_fragment_create_new_password
                val input_fragment_create_new_password = ViewFinder.findChild(view, R.id.input_fragment_create_new_password) as CustomTextInputEditText?
                if (input_fragment_create_new_password != null) {
                    missingId = R.id.layout_fragment_create_new_password_success
                    val layout_fragment_create_new_password_success = ViewFinder.findChild(view, R.id.layout_fragment_create_new_password_success) as RelativeLayout?
                    if (layout_fragment_create_new_password_success != null) {
                        missingId = R.id.password_validation_create_new_password
                        val password_validation_create_new_password = ViewFinder.findChild(view, R.id.password_validation_create_new_password) as PasswordStrengthIndicator?
                        if (password_validation_create_new_password != null) {
                            // The layout root must be a RelativeLayout, or this cast throws.
                            val root = view as RelativeLayout
                            binding = ScreenBinding2(root, action_fragment_create_new_password, action_fragment_create_new_password_sign_in, input_fragment_create_new_password, layout_fragment_create_new_password_success, password_validation_create_new_password)
                            return root
                        }
                    }
                }
            }
        }
        // Reached only when one of the five lookups returned null; the screen cannot work without
        // any of them.
        throw NullPointerException("Missing required view with ID: " + view.getResources().getResourceName(missingId))
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        (binding!!.secondItem as CustomTextInputEditText).input?.let { ActivityUtils.focusInput(it) }
        (binding!!.fourthView as PasswordStrengthIndicator).visibility = View.GONE
        // The strength indicator was just hidden, and this watcher (mode 0) makes it visible again
        // on the first text change.
        val input = (binding!!.secondItem as CustomTextInputEditText).input
        if (input != null) {
            input.addTextChangedListener(FieldTextWatcher(this, 0))
        }
        // The code is read only when the user name key is present, so a bundle with just
        // "tag_code" leaves both fields empty.
        if (arguments != null && requireArguments().containsKey("tag_user_name")) {
            userName = requireArguments().getString("tag_user_name").toString()
            code = requireArguments().getString("tag_code").toString()
        }
        val viewModel = viewModelDelegate.value
        val resultLiveData = viewModel.resultLiveData
        // Tying the observer to viewLifecycleOwner removes it when the view is destroyed, even
        // though the fragment itself may survive. After this, ButtonClickHandler 0 is attached to
        // the first button and 1 to the third.
        resultLiveData.observe(viewLifecycleOwner, observer)
        (binding!!.secondItem as CustomTextInputEditText).setOnTextChangeListener { LambdaDispatcher(this, 8).invoke(it) }
        (binding!!.firstView as Button).setOnClickListener(ButtonClickHandler(this, 0))
        (binding!!.thirdView as Button).setOnClickListener(ButtonClickHandler(this, 1))
        ViewHelper.applyPressEffect(binding!!.firstView as Button, *emptyArray<View>())
    }
}
