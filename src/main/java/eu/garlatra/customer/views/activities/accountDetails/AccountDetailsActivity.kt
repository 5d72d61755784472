/*
 * Shows the stored account's personal details and its membership, and routes each button and each
 * server answer to a numbered listener or observer kind. onCreate first inflates the binding and
 * registers the back and result handlers. It then fills the labels from the user JSON in
 * preferences and attaches the listeners and observers. Only after that does it start the details
 * and membership loads under one loading indicator. The membership button and section read the
 * shared fields hasMembership and cancellationMessage. Every analytics call ends in
 * AnalyticsManager.dispatchEvent.
 */
package eu.garlatra.customer.views.activities.accountDetails

import analytics.AnalyticsManager
import analytics.LogEvent
import android.content.Intent
import android.os.Bundle
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.activity.viewModels
import androidx.lifecycle.ViewModelLazy
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStore
import androidx.lifecycle.viewmodel.CreationExtras
import app.accountdetails.AccountDetailsClickListener
import app.accountdetails.AccountDetailsObserver
import app.accountdetails.AccountDetailsViewModel
import app.accountdetails.ViewModelDefaultsLambda
import app.activity.BaseActivity
import app.auth.TaggedDelegate
import app.backpress.BackPressHandler
import app.callbacks2.CancelCallback
import app.callbacks2.ConfirmCallback
import app.prefs.AppPreferences
import app.result.ActivityResultHandler
import app.session.DialogHelper
import app.signup.verification.IdentityViewModel
import com.google.gson.Gson
import com.quanomex.valueclubcard.R
import com.quanomex.valueclubcard.databinding.ActivityAccountDetailsBinding
import dagger.hilt.android.AndroidEntryPoint
import eu.garlatra.customer.domain.models.TelmeNiaRegister
import eu.garlatra.customer.domain.models.User
import eu.garlatra.customer.views.activities.membership.MembershipActivity

/**
 * The account's personal details (read from "user_data_consumer", then the club details of
 * v7/ValueClub/GetDetails), with edit (result 101 from AccountDetailsEditActivity,
 * ActivityResultHandler kind 28), change password, delete account (confirmed through
 * TaggedDelegate: onAction deletes, onCancel2 logs) and the membership (cancel or join). The
 * buttons are AccountDetailsClickListener kinds 0-4, the answers AccountDetailsObserver kinds 0-3.
 * Back gives 458 (BackPressHandler kind 28).
 */
@AndroidEntryPoint
class AccountDetailsActivity : BaseActivity() {
    /**
     * Null until onCreate inflates it; setUserDetails and setMembershipContent return early while
     * it is null.
     */
    var binding: ActivityAccountDetailsBinding? = null

    /** Its repository is the identity use case the deletion (v7/identity/Delete) goes through. */
    val viewModel: IdentityViewModel by viewModels()

    /** Club details and membership of the account. */
    val detailsViewModel: AccountDetailsViewModel by ViewModelLazy(
        AccountDetailsViewModel::class,
        { ViewModelDefaultsLambda(this, 1).invoke() as ViewModelStore },
        { ViewModelDefaultsLambda(this, 0).invoke() as ViewModelProvider.Factory },
        { ViewModelDefaultsLambda(this, 2).invoke() as CreationExtras }
    )

    /**
     * Gson returns null for a null string, so with nothing stored this stays null and every label
     * is set empty.
     */
    var user: User? = null

    /** The club details of the account, when the caller handed them over or they loaded. */
    var telmeNiaRegister: TelmeNiaRegister? = null

    /**
     * Registered in onCreate because registerForActivityResult must be called before the activity
     * is started; its results go to ActivityResultHandler kind 28.
     */
    var editDetailsLauncher: ActivityResultLauncher<Intent>? = null

    /**
     * False by default, so the membership button offers joining and setMembershipContent shows the
     * join texts until this becomes true.
     */
    var hasMembership = false

    /**
     * The cancel dialog's message; null gives an empty message.
     */
    var cancellationMessage: String? = null

    /** The delete dialog's buttons: onAction sends the deletion, onCancel2 only logs the cancel. */
    val deleteDialogPositiveAction = ConfirmCallback { TaggedDelegate(this, 27).onAction() }
    /**
     * Each click builds a fresh TaggedDelegate for this activity with kind 27.
     */
    val deleteDialogNegativeAction = CancelCallback { TaggedDelegate(this, 27).onCancel2() }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val viewBinding = ActivityAccountDetailsBinding.inflate(layoutInflater)
        binding = viewBinding
        setContentView(viewBinding.root)
        // Tied to this activity as lifecycle owner, so the callback is removed when the activity
        // is destroyed.
        onBackPressedDispatcher.addCallback(this, BackPressHandler(this, 28))

        editDetailsLauncher = registerForActivityResult(
            ActivityResultContracts.StartActivityForResult(),
            ActivityResultHandler(this, 28)
        )
        // The cast gives null when the extra is absent and throws ClassCastException if another
        // type is stored under the key.
        telmeNiaRegister = intent.getSerializableExtra("tag_telmenia_register_model") as TelmeNiaRegister?
        user = Gson().fromJson(
            AppPreferences.preferences?.getString("user_data_consumer", null),
            User::class.java
        )
        setUserDetails(user?.firstName, user?.lastName, user?.email, user?.mobileNumber, user?.userName, user?.dateOfBirth)

        viewBinding.editButton.setOnClickListener(AccountDetailsClickListener(this, 0))
        viewBinding.backButton.setOnClickListener(AccountDetailsClickListener(this, 1))
        viewBinding.changePasswordButton.setOnClickListener(AccountDetailsClickListener(this, 2))
        viewBinding.deleteButton.setOnClickListener(AccountDetailsClickListener(this, 3))
        viewBinding.scrollRoot.setOnClickListener(AccountDetailsClickListener(this, 4))

        // Attached before the loads below start; LiveData only delivers to these observers while
        // the activity is at least started.
        detailsViewModel.membershipState.observe(this, AccountDetailsObserver(this, 0))
        detailsViewModel.cancelMembershipState.observe(this, AccountDetailsObserver(this, 1))
        viewModel.deleteResult.observe(this, AccountDetailsObserver(this, 2))
        detailsViewModel.accountDetailsState.observe(this, AccountDetailsObserver(this, 3))

        // One indicator covers both requests started below.
        showLoading()
        detailsViewModel.getAccountDetails()
        detailsViewModel.getMembership()
    }

    /** The membership button: cancel the membership (after the server's message), or join one. */
    fun initiateCancelMembershipClick() {
        // Without a membership the click is logged as a join and opens MembershipActivity, and no
        // dialog is shown.
        if (!hasMembership) {
            trackButtonClick("join membership")
            startActivity(Intent(this, MembershipActivity::class.java))
            return
        }
        trackButtonClick("cancel membership")
        // Confirming shows loading and calls cancelMembership, whose answer reaches the
        // cancelMembershipState observer (kind 1).
        DialogHelper.showAlertDialog(
            this,
            title = getString(R.string.label_cancel_membership),
            message = cancellationMessage ?: "",
            positiveButtonString = getString(R.string.label_cancel_membership),
            negativeButtonString = getString(R.string.label_cancel_button),
            confirmClickListener = {
                showLoading()
                detailsViewModel.cancelMembership()
            }
        )
    }

    /** Without a membership the section offers joining one. */
    fun setMembershipContent() {
        val currentBinding = binding ?: return
        // Only the no-membership case changes texts; with a membership the layout's texts are left
        // as they are.
        if (!hasMembership) {
            currentBinding.membershipInfo.text = getString(R.string.label_get_free_delivery_over)
            currentBinding.scrollRoot.text = getString(R.string.label_join_now)
        }
    }

    /**
     * A second entry point with the same effect as setUserDetails.
     */
    fun showAccountDetails(
        firstName: String?,
        lastName: String?,
        email: String?,
        mobileNumber: String?,
        userName: String?,
        dateOfBirth: String?
    ) = setUserDetails(firstName, lastName, email, mobileNumber, userName, dateOfBirth)

    fun setUserDetails(
        firstName: String?,
        lastName: String?,
        email: String?,
        mobileNumber: String?,
        userName: String?,
        dateOfBirth: String?
    ) {
        val currentBinding = binding ?: return
        // listOfNotNull drops missing parts, so ("X", null) gives "X" and two nulls give an empty
        // name.
        currentBinding.nameLabel.text = listOfNotNull(firstName, lastName).joinToString(" ")
        // Falls back from email to userName, then to an empty text.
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
            // Every action shares the event name "Account details", with the action under the
            // "Action" key.
            AnalyticsManager.dispatchEvent(LogEvent("Account details", mapOf("Action" to action)))
        }

        @JvmStatic
        fun logEvent(action: String) {
            // Same as trackAction.
            trackAction(action)
        }

        @JvmStatic
        fun trackButtonClick(action: String) {
            // Same as trackAction.
            trackAction(action)
        }

        /** An account event of its own (cancelling the membership and its failure). */
        @JvmStatic
        fun trackEvent(event: String) {
            // The event name is the argument itself, sent with an empty property map.
            AnalyticsManager.dispatchEvent(LogEvent(event, mapOf<String, Any?>()))
        }
    }
}
