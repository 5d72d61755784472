package eu.garlatra.customer.views.activities.quanomex.quanomexIdVerification

import android.content.Intent
import android.os.Bundle
import androidx.appcompat.app.AlertDialog
import account.merge.MergeAccountsFragment
import app.activity.BaseActivity
import app.backpress.BackPressHandler
import app.codeverification.VerificationFragment
import app.dispatch2.AddEmailFragment
import app.quanomex.ForceEmailFragment
import com.quanomex.valueclubcard.R
import com.quanomex.valueclubcard.databinding.ActivityQuanomexIdVerificationBinding
import dagger.hilt.android.AndroidEntryPoint
import eu.garlatra.customer.views.activities.quanomex.quanomexSignIn.QuanomexSignInActivity

/**
 * Adds or verifies the email of an account: the email step (AddEmailFragment, or
 * ForceEmailFragment when the check was forced at app open), the code sent to the email
 * (VerificationFragment), and the merge of an account that already uses the email
 * (MergeAccountsFragment). Result 1298 tells the caller the account has a privilege card.
 */
@AndroidEntryPoint
class QuanomexIdVerificationActivity : BaseActivity() {
    var binding: ActivityQuanomexIdVerificationBinding? = null

    /** The check was forced (extra tag_is_forced): back can only leave through sign-in. */
    var isFromEmailPrompt = false

    /** The merge screen came straight from the email search, so back leaves it. */
    var isMergeFlow = false
    var isEmailVerify = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val viewBinding = ActivityQuanomexIdVerificationBinding.inflate(layoutInflater)
        binding = viewBinding
        setContentView(viewBinding.root)
        onBackPressedDispatcher.addCallback(this, BackPressHandler(this, 1))
        viewBinding.backButton.setOnClickListener { onBackPressedDispatcher.onBackPressed() }

        isFromEmailPrompt = intent.getBooleanExtra("tag_is_forced", false)
        isEmailVerify = intent.getBooleanExtra("tag_for_email_verify", false)
        viewBinding.titleLabel.text =
            getString(if (isEmailVerify) R.string.title_verify_email else R.string.label_add_email)
        val arguments = Bundle().apply { putBoolean("tag_for_email_verify", isEmailVerify) }
        val fragment = if (isFromEmailPrompt) ForceEmailFragment() else AddEmailFragment()
        fragment.arguments = arguments
        replaceFragment(R.id.container_activity_quanomex_id_verification, fragment, true)
    }

    /** Sends a code to the email (VerificationFragment); userId names the account to merge, if any. */
    fun verifyAccount(email: String, userId: Long?, isMerge: Boolean) {
        isMergeFlow = isMerge
        val fragment = VerificationFragment()
        fragment.arguments = Bundle().apply {
            putString("tag_email", email)
            userId?.let { putLong("tag_user_id", it) }
            putBoolean("tag_for_email_verify", isEmailVerify)
        }
        replaceFragment(R.id.container_activity_quanomex_id_verification, fragment, false)
    }

    fun submitForEmail(email: String, userId: Long?, isMerge: Boolean) {
        verifyAccount(email, userId, isMerge)
    }

    fun submitEmail(email: String) {
        verifyAccount(email, null, false)
    }

    /** The email belongs to another account: offers to merge it (MergeAccountsFragment). */
    fun openAccountMerge(email: String, userId: Long?, isMerge: Boolean) {
        isMergeFlow = isMerge
        val fragment = MergeAccountsFragment()
        fragment.arguments = Bundle().apply {
            putString("tag_email", email)
            userId?.let { putLong("tag_user_id", it) }
        }
        replaceFragment(R.id.container_activity_quanomex_id_verification, fragment, false)
    }

    fun continueWithUserId(email: String, userId: Long) {
        openAccountMerge(email, userId, false)
    }

    fun submitWithId(email: String, userId: Long) {
        openAccountMerge(email, userId, false)
    }

    /** The email is on an account with a privilege card: the caller gets result 1298. */
    fun showPrivilegeCardAlert(email: String, title: String?, text: String?) {
        AlertDialog.Builder(this)
            .setTitle(title ?: getString(R.string.label_privilege_card_title))
            .setMessage(text ?: getString(R.string.label_privilege_card_message, email))
            .setPositiveButton(R.string.label_ok) { _, _ ->
                setResult(1298)
                finish()
            }
            .setCancelable(false)
            .show()
    }

    fun returnToMain() {
        finish()
    }

    /** Leaving a forced check goes back to the log-in screen. */
    fun returnToSignIn() {
        val intent = Intent(this, QuanomexSignInActivity::class.java)
        intent.putExtra("tag_is_force_email_logout", true)
        startActivity(intent)
        finish()
    }

    companion object {
        /** Returns to the previous step of the flow. */
        @JvmStatic
        fun goBack(activity: QuanomexIdVerificationActivity) {
            activity.supportFragmentManager.popBackStack()
        }
    }
}
