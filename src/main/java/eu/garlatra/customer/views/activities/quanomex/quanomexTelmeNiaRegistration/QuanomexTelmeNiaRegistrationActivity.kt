package eu.garlatra.customer.views.activities.quanomex.quanomexTelmeNiaRegistration

import android.os.Bundle
import androidx.activity.viewModels
import androidx.fragment.app.Fragment
import app.activity.BaseActivity
import app.backpress.BackPressHandler
import app.giftcard5.TelmeNiaCardNumberFragment
import app.handler2.TelmeNiaMoreInfoFragment
import app.prefs.AppPreferences
import app.session.SessionUtils
import app.quanomex.details.YourDetailsFragment
import app.telmenia.different.TelmeNiaDifferentFragment
import app.viewmodel2.IdentityViewModel
import com.quanomex.valueclubcard.R
import com.quanomex.valueclubcard.databinding.ActivityQuanomexTelmeNiaRegistrationBinding
import dagger.hilt.android.AndroidEntryPoint
import registration.RegistrationState

/**
 * Adds a club card to the account ("Add club card"): the card number
 * (TelmeNiaCardNumberFragment), then the check the server asks for - the registered mobile
 * number or email (TelmeNiaMoreInfoFragment) or other details (TelmeNiaDifferentFragment) - or
 * joining the club with a new card (YourDetailsFragment).
 */
@AndroidEntryPoint
class QuanomexTelmeNiaRegistrationActivity : BaseActivity() {
    var binding: ActivityQuanomexTelmeNiaRegistrationBinding? = null
    val identityViewModelLazy: Lazy<IdentityViewModel> = viewModels()

    /** Set when the flow has ended; back presses are ignored from then on. */
    var registrationHandled = false

    /** A card waits to be linked to an account signed in for it; back signs out instead of leaving. */
    var hasPendingCard = false

    /** The flow began with the camera scan; back from the details returns to it. */
    var isScanFlow = false
    var scanCardFragment: Fragment? = null
    var telmeNiaFragment: TelmeNiaCardNumberFragment? = null

    /** Where the flow was opened from (extra tag_source), for analytics. */
    var registrationSource: String? = null
    val sourceName: String?
        get() = registrationSource

    var cardNumber: String? = null
    var pendingResult: Any? = null

    val hasBackStack: Boolean
        get() = supportFragmentManager.backStackEntryCount > 0

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val viewBinding = ActivityQuanomexTelmeNiaRegistrationBinding.inflate(layoutInflater)
        binding = viewBinding
        setContentView(viewBinding.root)
        onBackPressedDispatcher.addCallback(this, BackPressHandler(this, 7))
        viewBinding.backButton.setOnClickListener { onBackPressedDispatcher.onBackPressed() }

        registrationSource = intent.getStringExtra("tag_source")
        // Back with a pending card signs out (BackPressHandler kind 7); its answer lands here.
        identityViewModelLazy.value.uiState.observe(this) {
            SessionUtils.logoutToLogin(this, false)
        }
        openCardNumber(intent.getStringExtra("tag_value_club_number"))
    }

    private fun openCardNumber(number: String?) {
        updateTitle(getString(R.string.label_add_value_club_card))
        val fragment = TelmeNiaCardNumberFragment()
        number?.let { fragment.arguments = Bundle().apply { putString("tag_value_club_number", it) } }
        telmeNiaFragment = fragment
        replaceFragment(R.id.container_activity_quanomex_telme_nia_registration, fragment, hasBackStack || scanCardFragment != null)
    }

    fun updateTitle(title: String) {
        binding?.titleLabel?.text = title
    }

    /** After a step was removed: leaves when no step is left, else shows the current step. */
    fun updateState() {
        val current = supportFragmentManager.findFragmentById(R.id.container_activity_quanomex_telme_nia_registration)
        if (current == null || (current == telmeNiaFragment && !hasBackStack && scanCardFragment == null)) {
            finish()
        } else {
            currentFragment = current
        }
    }

    fun navigateBack(hasBackStack: Boolean) {
        if (hasBackStack) {
            supportFragmentManager.popBackStack()
        } else {
            finish()
        }
    }

    /** A scanned card number: continues as if it had been typed. */
    fun onCardNumberScanned(number: String) {
        cardNumber = number
        openCardNumber(number)
    }

    /** The card is linked already (state LINKED), or unknown: a new card joins the club. */
    fun openCardResult(number: String, state: RegistrationState? = null) {
        cardNumber = number
        if (state == RegistrationState.LINKED) {
            showRegistrationResult(number, state)
        } else {
            openWithoutCheck()
        }
    }

    /** Checks the card against the registered mobile number (MOBILE_PHONE) or email (EMAIL). */
    fun openPrimaryCheck(
        loginType: String,
        fieldsForShow: IntArray,
        fieldsToValidate: Int?,
        number: String,
        hasBothEmailAndPhone: Boolean,
        goToMultipleDetails: Boolean
    ) {
        cardNumber = number
        updateTitle(getString(R.string.label_add_value_club_card))
        val fragment = TelmeNiaMoreInfoFragment()
        fragment.arguments = Bundle().apply {
            putString("LoginType", loginType)
            putIntArray("tag_fields_for_show", fieldsForShow)
            fieldsToValidate?.let { putInt("tag_fields_to_validate", it) }
            putBoolean("should_go_to_email_input", hasBothEmailAndPhone && loginType == "MOBILE_PHONE")
            putBoolean("should_go_to_email_input_multiple_details", goToMultipleDetails)
        }
        replaceFragment(R.id.container_activity_quanomex_telme_nia_registration, fragment, true)
    }

    /** Checks the card with the other details the server lists (date of birth, postcode...). */
    fun openFieldsCheck(fieldsForShow: IntArray, fieldsToValidate: Int?, number: String, secondAttempt: Boolean) {
        cardNumber = number
        showValidationFields(fieldsForShow, fieldsToValidate, registrationSource, secondAttempt)
    }

    fun showValidationFields(fieldsForShow: IntArray?, fieldsToValidate: Int?, source: String?, secondAttempt: Boolean) {
        registrationSource = source ?: registrationSource
        updateTitle(getString(R.string.label_verify_value_club_card))
        val fragment = TelmeNiaDifferentFragment()
        fragment.arguments = Bundle().apply {
            fieldsForShow?.let { putIntArray("tag_fields_for_show", it) }
            fieldsToValidate?.let { putInt("tag_fields_to_validate", it) }
            putBoolean("tag_second_attempt", secondAttempt)
        }
        replaceFragment(R.id.container_activity_quanomex_telme_nia_registration, fragment, true)
    }

    /** No check is needed: joins the club with the card (YourDetailsFragment). */
    fun openWithoutCheck() {
        updateTitle(getString(R.string.label_your_details))
        replaceFragment(R.id.container_activity_quanomex_telme_nia_registration, YourDetailsFragment(), true)
    }

    fun showNextStep() {
        openWithoutCheck()
    }

    /** The mobile number or email does not match the card. */
    fun showContactVerification(contact: String) {
        showErrorSnackbar(getString(R.string.label_contact_not_matching, contact))
    }

    /** The card is on the account: the home screen reloads its club data. */
    fun showRegistrationResult(number: String?, state: RegistrationState) {
        registrationHandled = true
        AppPreferences.preferences?.edit()?.putString("need_refresh_quanomex_main_data", "true")?.apply()
        showToast(getString(R.string.label_value_club_card_added))
        setResult(RESULT_OK)
        finish()
    }

    companion object {
        /** Clears the step's pending result and shows the card number again. */
        @JvmStatic
        fun refreshForm(activity: QuanomexTelmeNiaRegistrationActivity, number: String?, step: Int) {
            activity.pendingResult = null
            activity.openCardNumber(number ?: activity.cardNumber)
        }
    }
}
