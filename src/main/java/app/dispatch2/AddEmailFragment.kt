/*
 * Screen that asks the user for an email address during Quanomex ID verification. onCreateView
 * inflates the layout, looks up every required view and wraps them in a ScreenBinding2, or throws
 * if any view is absent. onViewCreated relies on that binding: it subscribes to the view model's
 * two streams, picks the title and prefill from the "tag_for_email_verify" argument and the stored
 * user JSON, and attaches ClickHandler listeners. Tapping "next" has ClickHandler call the
 * dispatcher with a ResultSetter that posts into statusLiveData, which statusObserver here
 * receives.
 */
package app.dispatch2

import base.BaseFragment
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.LinearLayout
import android.widget.TextView
import androidx.fragment.app.viewModels
import androidx.viewbinding.ViewBindings
import app.callbacks2.ResultObserver
import app.ui.binding.ScreenBinding2
import com.quanomex.valueclubcard.R
import com.google.gson.Gson
import eu.garlatra.customer.domain.models.User
import eu.garlatra.customer.views.activities.quanomex.quanomexIdVerification.QuanomexIdVerificationActivity
import app.util.ViewUtils
import app.tasks.ViewHelper
import app.prefs.AppPreferences
import eu.garlatra.customer.views.customviews.CustomTextInputEditText

class AddEmailFragment : BaseFragment() {
    /**
     * Stays null until onCreateView finds all five views; every later access force-unwraps it, so
     * it must not be used before the view exists.
     */
    var binding: ScreenBinding2? = null
    /**
     * A lazy, fragment-scoped delegate; ClickHandler and the observers read .value, so they all
     * share one AccountMergeViewModel.
     */
    val viewModelDelegate = viewModels<AccountMergeViewModel>()
    /**
     * Becomes null when the fragment has no arguments; only a value of true counts as verify mode.
     */
    private var isEmailVerify: Boolean? = false
    /**
     * This is the imported app.callbacks2.ResultObserver, not the same-named class in this
     * package, because an explicit import takes precedence.
     */
    private val statusObserver = ResultObserver(this, 10)

    override fun onCreateView(inflater:LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val root = inflater.inflate(R.layout.fragment_quanomex_id_add_email, container, false)
        // Id of the view being looked up, reported if it is missing
        var missingId = R.id.action_fragment_quanomex_id_add_email_need_help
        val action_fragment_quanomex_id_add_email_need_help = ViewBindings.findChildViewById<LinearLayout>(root, R.id.action_fragment_quanomex_id_add_email_need_help);
        if(action_fragment_quanomex_id_add_email_need_help != null) {
            // Each step sets missingId before the next lookup, so the exception names the first
            // view that is absent; for example, if need_help is found but the next button is not,
            // the message reports action_fragment_quanomex_id_add_email_next.
            missingId = R.id.action_fragment_quanomex_id_add_email_next
            val action_fragment_quanomex_id_add_email_next = ViewBindings.findChildViewById<Button>(root, R.id.action_fragment_quanomex_id_add_email_next);
            if(action_fragment_quanomex_id_add_email_next != null) {
                missingId = R.id.input_afragment_quanomex_id_add_email
                val input_afragment_quanomex_id_add_email = ViewBindings.findChildViewById<CustomTextInputEditText>(root, R.id.input_afragment_quanomex_id_add_email);
                if(input_afragment_quanomex_id_add_email != null) {
                    missingId = R.id.label_fragment_quanomex_id_add_email_desc
                    val label_fragment_quanomex_id_add_email_desc = ViewBindings.findChildViewById<TextView>(root, R.id.label_fragment_quanomex_id_add_email_desc);
                    if(label_fragment_quanomex_id_add_email_desc != null) {
                        missingId = R.id.label_fragment_quanomex_id_add_email_title
                        val label_fragment_quanomex_id_add_email_title = ViewBindings.findChildViewById<TextView>(root, R.id.label_fragment_quanomex_id_add_email_title);
                        if(label_fragment_quanomex_id_add_email_title != null) {
                            // The root must be a LinearLayout. The extension getters below map
                            // these arguments back to typed views.
                            binding = ScreenBinding2(root as LinearLayout, action_fragment_quanomex_id_add_email_need_help, action_fragment_quanomex_id_add_email_next, input_afragment_quanomex_id_add_email, label_fragment_quanomex_id_add_email_desc, label_fragment_quanomex_id_add_email_title)
                            return root;
                        }
                    }
                }
            }
        }
        // Reached only when one of the lookups above returned null.
        throw NullPointerException("Missing required view with ID: ".plus(root.getResources().getResourceName(missingId)))
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        (viewModelDelegate.value as AccountMergeViewModel).statusLiveData.observe(viewLifecycleOwner, statusObserver)

        // getBoolean falls back to false when the key is absent.
        isEmailVerify = arguments?.getBoolean("tag_for_email_verify", false)
        if(isEmailVerify == true) {
            binding!!.label_fragment_quanomex_id_add_email_title.setText(R.string.label_enter_email_for_verify)
            // If no user data is stored, getString returns null and Gson returns null for null
            // input, so email is null and the field is filled with an empty string.
            var email  = Gson().fromJson(AppPreferences.sharedPreferences?.getString("user_data_consumer",null), User::class.java)?.email
            binding!!.input_afragment_quanomex_id_add_email.inputText = email ?: ""
        } else {
            binding!!.label_fragment_quanomex_id_add_email_title.setText(R.string.label_enter_email_instant_of_phone)
        }

        // Parses the same stored user JSON a second time, here to insert userName into the
        // description; a missing user yields a null argument.
        ViewUtils.setFormattedText(binding!!.label_fragment_quanomex_id_add_email_desc, R.string.label_enter_email_will_replace_phone, Gson().fromJson(AppPreferences.sharedPreferences?.getString("user_data_consumer",null), User::class.java)?.userName)

        (viewModelDelegate.value as AccountMergeViewModel).emailLiveData.observe(viewLifecycleOwner, app.dispatch2.ResultObserver( this, 0))

        // Mode 0 validates the email and starts the account-merge request.
        binding!!.action_fragment_quanomex_id_add_email_next.setOnClickListener(ClickHandler(this, 0))

        // Mode 1 opens the help chat.
        binding!!.action_fragment_quanomex_id_add_email_need_help.setOnClickListener(ClickHandler(this, 1))
        ViewHelper.applyPressEffect(binding!!.action_fragment_quanomex_id_add_email_next, binding!!.action_fragment_quanomex_id_add_email_need_help)


    }

    /**
     * A non-null id routes the typed email through submitWithId; otherwise the host activity's
     * submitForEmail receives the email, the null id and false.
     */
    fun submitVerification(isExisting: Long?) {
        if (isExisting != null) {
            (getHostActivity() as QuanomexIdVerificationActivity).submitWithId((binding!!.input_afragment_quanomex_id_add_email.inputText), isExisting!!)
        } else {
            (getHostActivity() as QuanomexIdVerificationActivity).submitForEmail((binding!!.input_afragment_quanomex_id_add_email.inputText), isExisting, false)
        }
    }
}

// The views of the add-email layout as ScreenBinding2's variant-7 constructor stores them.
val ScreenBinding2.action_fragment_quanomex_id_add_email_need_help get() = thirdView as LinearLayout
/**
 * Every getter casts, so a binding whose fields hold other view types fails here with a
 * ClassCastException.
 */
val ScreenBinding2.action_fragment_quanomex_id_add_email_next get() = firstView as Button
val ScreenBinding2.input_afragment_quanomex_id_add_email get() = secondItem as CustomTextInputEditText
val ScreenBinding2.label_fragment_quanomex_id_add_email_desc get() = fourthView as TextView
val ScreenBinding2.label_fragment_quanomex_id_add_email_title get() = fifthItem as TextView
