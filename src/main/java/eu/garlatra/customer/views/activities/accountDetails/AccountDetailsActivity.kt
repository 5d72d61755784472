package eu.garlatra.customer.views.activities.accountDetails

import analytics.AnalyticsManager
import analytics.LogEvent
import android.content.Intent
import android.os.Bundle
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.activity.viewModels
import androidx.appcompat.app.AlertDialog
import androidx.lifecycle.Observer
import app.activity.BaseActivity
import app.auth.TaggedDelegate
import app.backpress.BackPressHandler
import app.callbacks5.UserStorage
import app.prefs.AppPreferences
import app.resource.Resource
import app.result.ActivityResultHandler
import app.session.SessionUtils
import app.signup.verification.IdentityViewModel
import com.google.gson.Gson
import com.quanomex.valueclubcard.R
import com.quanomex.valueclubcard.databinding.ActivityAccountDetailsBinding
import dagger.hilt.android.AndroidEntryPoint
import eu.garlatra.customer.domain.models.Status
import eu.garlatra.customer.domain.models.TelmeNiaRegister
import eu.garlatra.customer.domain.models.User
import eu.garlatra.customer.views.activities.accountDetailsEdit.AccountDetailsEditActivity
import eu.garlatra.customer.views.activities.changePassword.ChangePasswordActivity
import eu.garlatra.customer.views.activities.splash.SplashActivity

/**
 * The account's personal details (read from "user_data_consumer"), with edit (result 101 from
 * AccountDetailsEditActivity, ActivityResultHandler kind 28), change password and delete account
 * (confirmed through TaggedDelegate: onAction deletes, onCancel2 logs). Back gives 458
 * (BackPressHandler kind 28).
 */
@AndroidEntryPoint
class AccountDetailsActivity : BaseActivity() {
    var binding: ActivityAccountDetailsBinding? = null

    /** Its repository is the identity use case the deletion (v7/identity/Delete) goes through. */
    val viewModel: IdentityViewModel by viewModels()

    var user: User? = null

    /** The club details of the account, when the caller handed them over. */
    var telmeNiaRegister: TelmeNiaRegister? = null

    private var editLauncher: ActivityResultLauncher<Intent>? = null

    private val deleteObserver = Observer<Resource> { result ->
        hideLoading()
        if (result.status == Status.SUCCESS) {
            trackAction("delete account")
            // Both session stores are cleared before the splash screen starts, so it comes up
            // signed out.
            SessionUtils.clearSession(this)
            UserStorage.clearSession()
            val intent = Intent(this, SplashActivity::class.java)
            intent.addFlags(
                Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK
            )
            startActivity(intent)
            finish()
        } else {
            handleNetworkError(result.message, result.code, result.url, result.source, true)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val viewBinding = ActivityAccountDetailsBinding.inflate(layoutInflater)
        binding = viewBinding
        setContentView(viewBinding.root)
        onBackPressedDispatcher.addCallback(this, BackPressHandler(this, 28))
        viewBinding.backButton.setOnClickListener { onBackPressedDispatcher.onBackPressed() }

        editLauncher = registerForActivityResult(
            ActivityResultContracts.StartActivityForResult(),
            ActivityResultHandler(this, 28)
        )
        telmeNiaRegister = intent.getSerializableExtra("tag_telmenia_register_model") as TelmeNiaRegister?
        user = Gson().fromJson(
            AppPreferences.preferences?.getString("user_data_consumer", null),
            User::class.java
        )
        setUserDetails(user?.firstName, user?.lastName, user?.email, user?.mobileNumber, user?.userName, user?.dateOfBirth)

        viewBinding.editButton.setOnClickListener {
            trackAction("edit personal information")
            val intent = Intent(this, AccountDetailsEditActivity::class.java)
            telmeNiaRegister?.let { intent.putExtra("tag_telmenia_register_model", it) }
            editLauncher?.launch(intent)
        }
        viewBinding.changePasswordButton.setOnClickListener {
            trackAction("change pass")
            startActivity(Intent(this, ChangePasswordActivity::class.java))
        }
        viewBinding.deleteButton.setOnClickListener { confirmDelete() }

        viewModel.deleteResult.observe(this, deleteObserver)
    }

    private fun confirmDelete() {
        trackAction("delete account")
        // onAction sends the deletion, onCancel2 only logs the cancel.
        val listener = TaggedDelegate(this, 28)
        AlertDialog.Builder(this)
            .setTitle(R.string.delete_account_title)
            .setMessage(R.string.delete_account_message)
            .setPositiveButton(R.string.label_delete_account_button) { _, _ -> listener.onAction() }
            .setNegativeButton(android.R.string.cancel) { _, _ -> listener.onCancel2() }
            .show()
    }

    fun setUserDetails(
        firstName: String?,
        lastName: String?,
        email: String?,
        mobileNumber: String?,
        userName: String?,
        dateOfBirth: String?
    ) {
        val currentBinding = binding ?: return
        currentBinding.nameLabel.text = listOfNotNull(firstName, lastName).joinToString(" ")
        currentBinding.emailLabel.text = email ?: userName ?: ""
        currentBinding.phoneLabel.text = mobileNumber ?: ""
        currentBinding.birthdayLabel.text = dateOfBirth ?: ""
    }

    fun showMessage(message: String) {
        showToast(message)
    }

    companion object {
        @JvmStatic
        fun trackAction(action: String) {
            AnalyticsManager.dispatchEvent(LogEvent("Account details", mapOf("Action" to action)))
        }

        @JvmStatic
        fun logEvent(action: String) {
            trackAction(action)
        }
    }
}
