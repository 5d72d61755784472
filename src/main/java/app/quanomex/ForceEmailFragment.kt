/*
 * Shows a screen where the user adds or verifies an email, and connects its views, view model
 * states and listeners. onCreateView builds a binding from six required child views and fails at
 * once if one is missing. onViewCreated reads the verify flag, fills the title, email and
 * description from stored user data, subscribes the observers and attaches ForceEmailClickListener
 * instances. Clicks start use-case calls that report through StateSetter into the view model's
 * three states. AccountMergeObserver reads searchState and signOutState and calls back into
 * proceedWithUserId. The binding exists only between onCreateView and onDestroyView, and listeners
 * and observers dereference it with !!.
 */
package app.quanomex

import base.BaseFragment
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.LinearLayout
import android.widget.ScrollView
import android.widget.TextView
import androidx.fragment.app.viewModels
import app.dispatch2.ResultObserver
import app.prefs.AppPreferences
import app.tasks.ViewHelper
import app.ui.binding.SpecialRequestBinding
import app.util.ViewUtils
import views.ViewFinder
import com.quanomex.valueclubcard.R
import com.google.gson.Gson
import eu.garlatra.customer.domain.models.User
import eu.garlatra.customer.views.activities.quanomex.quanomexIdVerification.QuanomexIdVerificationActivity
import eu.garlatra.customer.views.customviews.CustomTextInputEditText

class ForceEmailFragment : BaseFragment() {
    /**
     * Set at the end of onCreateView and cleared in onDestroyView; the code reads it with !! in
     * between.
     */
    var binding: SpecialRequestBinding? = null

    val viewModel: ForceEmailViewModel by viewModels()

    var forEmailVerify: Boolean? = false


    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val view = inflater.inflate(R.layout.fragment_quanomex_id_force_add_email, container, false)
        // Looks up each required child; the last id tried names the missing view
        var missingId = R.id.action_fragment_quanomex_id_force_email_logout
        val logoutButton = ViewFinder.findChild(view, R.id.action_fragment_quanomex_id_force_email_logout) as Button?
        if (logoutButton != null) {
            missingId = R.id.action_fragment_quanomex_id_force_email_next
            val nextButton = ViewFinder.findChild(view, R.id.action_fragment_quanomex_id_force_email_next) as Button?
            if (nextButton != null) {
                missingId = R.id.action_fragment_quanomex_id_froce_email_need_help
                val needHelpLayout =
                    ViewFinder.findChild(view, R.id.action_fragment_quanomex_id_froce_email_need_help) as LinearLayout?
                if (needHelpLayout != null) {
                    missingId = R.id.input_fragment_quanomex_id_force_email_add_email
                    val emailInput = ViewFinder.findChild(
                        view,
                        R.id.input_fragment_quanomex_id_force_email_add_email
                    ) as CustomTextInputEditText?
                    if (emailInput != null) {
                        missingId = R.id.label_fragment_quanomex_id_force_add_email_desc
                        val descriptionLabel =
                            ViewFinder.findChild(view, R.id.label_fragment_quanomex_id_force_add_email_desc) as TextView?
                        if (descriptionLabel != null) {
                            missingId = R.id.label_fragment_quanomex_id_force_add_email_title
                            val titleLabel =
                                ViewFinder.findChild(view, R.id.label_fragment_quanomex_id_force_add_email_title) as TextView?
                            if (titleLabel != null) {
                                // The root is cast to ScrollView, so a layout with another root
                                // type throws ClassCastException here instead of the
                                // NullPointerException below.
                                val root = view as ScrollView
                                binding = SpecialRequestBinding(
                                    root,
                                    logoutButton,
                                    nextButton,
                                    needHelpLayout,
                                    emailInput,
                                    descriptionLabel,
                                    titleLabel
                                )
                                return root
                            }
                        }
                    }
                }
            }
        }
        // Reached only when a lookup returned null. missingId then holds that lookup's id, and it
        // is turned into its full resource name for the message.
        val resourceName = view.resources.getResourceName(missingId)
        throw NullPointerException("Missing required view with ID: $resourceName")
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Without arguments this becomes null, and every check treats null like false.
        forEmailVerify =
            getArguments()?.getBoolean("tag_for_email_verify", false)

        // Bound to the view lifecycle so these observers stop receiving results once the view is
        // destroyed.
        viewModel.searchState.observe(getViewLifecycleOwner(), resultObserver)
        viewModel.signOutState.observe(getViewLifecycleOwner(), errorObserver)

        if (forEmailVerify == true) {
            // Fills the field with the email from the stored user JSON. A missing preference or a
            // missing email leaves the field empty.
            binding!!.emailInput.inputText =
                Gson().fromJson(
                    AppPreferences.preferences?.getString("user_data_consumer", null),
                    User::class.java
                )?.email ?: ""
            binding!!.titleLabel.text =
                getString(R.string.label_enter_email_will_use_sign_in_force)
        } else {
            binding!!.titleLabel.text = getString(R.string.label_enter_email_will_use_sign_in)
        }

        // Observed with the view lifecycle owner, like the other two states.
        viewModel.emailState.observe(getViewLifecycleOwner(), ResultObserver(target = this, mode = 1))

        // The description is formatted with the stored user's userName, which is null when no user
        // data is saved.
        ViewUtils.setFormattedText(
            view = binding!!.descriptionLabel,
            R.string.label_enter_email_will_replace_phone,
            Gson().fromJson(
                AppPreferences.preferences?.getString("user_data_consumer", null),
                User::class.java
            )?.userName
        )

        // Indexes match ForceEmailClickListener's actions: 0 opens help chat, 1 submits the email,
        // 2 signs out.
        binding!!.needHelpLayout.setOnClickListener(ForceEmailClickListener(fragment = this, 0))
        binding!!.nextButton.setOnClickListener(ForceEmailClickListener(fragment = this, 1))
        binding!!.logoutButton.setOnClickListener(ForceEmailClickListener(fragment = this, 2))

        ViewHelper.applyPressEffect(
            binding!!.needHelpLayout,
            *arrayOf(binding!!.nextButton, binding!!.logoutButton)
        )
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // After this, a click or an observer callback that reads binding would throw.
        binding = null
    }

    /**
     * A null id goes to verifyAccount and a non-null id goes to continueWithUserId. Both use the
     * typed email, and the cast throws if the host is not a QuanomexIdVerificationActivity.
     */
    fun proceedWithUserId(userId: Long?) = when {
        userId != null -> (baseActivity() as QuanomexIdVerificationActivity).continueWithUserId(
            (binding!!.emailInput).inputText,
            userId
        )
        else -> (baseActivity() as QuanomexIdVerificationActivity)
            .verifyAccount((binding!!.emailInput).inputText, userId, false)
    }

    /**
     * Both observers are created with the fragment and subscribed in onViewCreated. Index 0
     * handles search results and index 1 handles sign-out.
     */
    val resultObserver = AccountMergeObserver(fragment = this, index = 0)

    val errorObserver = AccountMergeObserver(fragment = this, index = 1)
}
