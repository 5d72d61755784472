/*
 * Builds the account screen in three steps. onCreate registers the account details launcher, and
 * onCreateView inflates the layout, fills in the greeting and wires the account details,
 * preferences and delete actions. onCreateView also observes the view model's state for the
 * outcome of the deletion. The binding is held only between onCreateView and onDestroyView, and
 * the account details and preferences clicks are logged through trackAction before they act.
 */
package app.more

import analytics.AnalyticsManager
import analytics.LogEvent
import android.content.Intent
import android.os.Bundle
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import app.di.DelegatingListener
import app.result.ActivityResultHandler
import app.session.DialogHelper
import eu.garlatra.customer.views.activities.accountDetails.AccountDetailsActivity
import eu.garlatra.customer.views.activities.quanomex.quanomexPreferences.PreferencesActivity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.viewModels
import app.activity.IdentityViewModel
import app.session.SessionUtils
import eu.garlatra.customer.domain.models.Status
import app.callbacks5.UserStorage
import app.util.ViewUtils
import com.quanomex.valueclubcard.R
import com.quanomex.valueclubcard.databinding.FragmentQuanomexMoreBinding
import fragments.BaseActivityFragment

/**
 * The "More" / account screen: greets the signed-in user with the initial and name, and opens
 * the account details or deletes the account.
 */
class MoreFragment : BaseActivityFragment() {

    companion object {
        /** Logs a click on the account screen. */
        fun trackAction(action: String) {
            // Every event has the same name and carries the clicked action under the Action key;
            // for example, trackAction("preferences") sends Action=preferences.
            AnalyticsManager.dispatchEvent(LogEvent("More (clicks)", hashMapOf("Action" to action)))
        }
    }

    /**
     * This is non-null only while the view exists; clearing it in onDestroyView keeps the fragment
     * from holding the destroyed view hierarchy.
     */
    var binding: FragmentQuanomexMoreBinding? = null

    private var accountDetailsLauncher: ActivityResultLauncher<Intent>? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The launcher is registered here rather than in the click handler because activity result
        // callers must be registered before the fragment is started; the account details click
        // only launches it.
        accountDetailsLauncher = registerForActivityResult(
            ActivityResultContracts.StartActivityForResult(),
            ActivityResultHandler<ActivityResult>(this, 9)
        )
    }

    /** The account calls of this screen (the account deletion of the delete dialog). */
    val viewModel: IdentityViewModel by viewModels()

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val binding = FragmentQuanomexMoreBinding.inflate(inflater, container, false)
        this.binding = binding
        val userName = UserStorage.getUserDisplayName()
        // Without a stored display name, the initial and the greeting keep their layout text. With
        // one, the initial shows the name's first character and the greeting is formatted from
        // label_hi_username.
        if (userName != null) {
            binding.valueText.text = userName.first().toString()
            ViewUtils.setFormattedText(binding.labelFragmentQuanomexMoreFullName, R.string.label_hi_username, userName)
        }
        // Account details: a changed name comes back as result 458 (ActivityResultHandler kind 9).
        binding.actionFragmentQuanomexMoreAccountDetails.setOnClickListener {
            trackAction("account details")
            accountDetailsLauncher?.launch(Intent(hostActivity, AccountDetailsActivity::class.java))
        }
        // Preferences: vouchers, marketing and biometric login (PreferencesActivity).
        binding.actionFragmentQuanomexMorePreferences.setOnClickListener {
            trackAction("preferences")
            startActivity(Intent(hostActivity, PreferencesActivity::class.java))
        }
        // Delete account: confirmed or cancelled through DelegatingListener kind 11.
        binding.actionFragmentQuanomexMoreDeleteAccount.setOnClickListener {
            val listener = DelegatingListener(this, 11)
            DialogHelper.showAlertDialog(
                hostActivity,
                title = getString(R.string.delete_account_title),
                message = getString(R.string.delete_account_message),
                positiveButtonString = getString(R.string.label_delete_account_button),
                negativeButtonString = getString(R.string.label_cancel),
                confirmClickListener = { listener.onPrimaryAction() },
                cancelClickListener = { listener.onCancelClicked() }
            )
        }
        // A deleted account ends the session: back to the signed-out landing.
        viewModel.state.observe(viewLifecycleOwner) { resource ->
            hostActivity.dismissProgressDialog()
            // The progress dialog closes first, whatever the status. Any status other than SUCCESS
            // then goes to the host's network error handling with the resource's message, code,
            // url and source.
            if (resource.status == Status.SUCCESS) {
                SessionUtils.logoutToLogin(hostActivity, false)
            } else {
                hostActivity.handleNetworkError(resource.message, resource.code, resource.url, resource.source, true)
            }
        }
        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Dropping the binding here pairs with its assignment in onCreateView. The state observer
        // needs no removal because it is tied to viewLifecycleOwner.
        binding = null
    }
}
