package eu.garlatra.customer.views.activities.quanomex.quanomexTelmeNiaRegistration

import android.content.Intent
import android.os.Bundle
import android.graphics.drawable.Drawable
import android.view.View
import androidx.activity.viewModels
import androidx.fragment.app.Fragment
import app.activity.BaseActivity
import app.backpress.BackPressHandler
import app.cart2.IdentityService
import app.callbacks5.UserStorage
import app.giftcard5.TelmeNiaCardNumberFragment
import cardscan.ScanCardFragment
import app.handler2.TelmeNiaMoreInfoFragment
import app.prefs.AppPreferences
import app.session.SessionUtils
import app.quanomex.details.YourDetailsFragment
import app.telmenia.different.TelmeNiaDifferentFragment
import app.viewmodel2.IdentityViewModel
import auth.RefreshTokenStrategy
import com.quanomex.valueclubcard.R
import com.quanomex.valueclubcard.databinding.ActivityQuanomexTelmeNiaRegistrationBinding
import dagger.hilt.android.AndroidEntryPoint
import identity.IdentityUseCase
import eu.garlatra.customer.views.activities.quanomex.calvaFen.CalvaFenActivity
import registration.RegistrationState
import session.AuthResultHandler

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
    var source: String? = null
    val sourceName: String?
        get() = source

    var cardNumber: String? = null

    /** The card number being registered, as the check steps (TelmeNiaMoreInfoFragment) read it. */
    var registrationSource: String?
        get() = cardNumber
        set(value) { cardNumber = value }
    var pendingResult: Any? = null

    /*
     * The join-the-club details gathered by the earlier steps, for the details form
     * (YourDetailsFragment): whether it joins at once (isButtonRequest) or goes to the terms step,
     * the date of birth, the key fob and its expiry, whether the card is already linked, the
     * account (profileId, or the sign-up's one-off tokenId) and the club sign-up state.
     */
    var isButtonRequest: Boolean = false
    var birthDate: String? = null
    var keyfobId: String? = null
    var expiryDate: String? = null
    var clubLinked: Boolean? = null
    var profileId: String? = null
    var tokenId: String? = null
    var clubType: String? = null

    /** While true the title bar shows its background as the form scrolls (the linked-card form). */
    var dynamicBackground: Boolean = false

    val hasBackStack: Boolean
        get() = supportFragmentManager.backStackEntryCount > 0

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val viewBinding = ActivityQuanomexTelmeNiaRegistrationBinding.inflate(layoutInflater)
        binding = viewBinding
        setContentView(viewBinding.root)
        onBackPressedDispatcher.addCallback(this, BackPressHandler(this, 7))
        viewBinding.backButton.setOnClickListener { onBackPressedDispatcher.onBackPressed() }

        source = intent.getStringExtra("tag_source")
        // A signed-in account (the home's "Add club card") joins at once; the terms step is the
        // new sign-up's.
        isButtonRequest = UserStorage.isLoggedIn()
        // Back with a pending card signs out (BackPressHandler kind 7); its answer lands here.
        identityViewModelLazy.value.uiState.observe(this) {
            SessionUtils.logoutToLogin(this, false)
        }
        // A number handed in is confirmed; otherwise the card is scanned first (ScanCardFragment),
        // or typed from there.
        val number = intent.getStringExtra("tag_value_club_number")
        if (number != null) openCardNumber(number) else openScan()
    }

    private fun openScan() {
        updateTitle(getString(R.string.label_scan_value_club_card))
        val fragment = ScanCardFragment()
        scanCardFragment = fragment
        replaceStep(fragment, false)
    }

    fun openCardNumber(number: String?) {
        updateTitle(getString(R.string.label_add_value_club_card))
        val fragment = TelmeNiaCardNumberFragment()
        number?.let { fragment.arguments = Bundle().apply { putString("tag_value_club_number", it) } }
        telmeNiaFragment = fragment
        replaceStep(fragment, hasBackStack || scanCardFragment != null)
    }

    /**
     * Shows a step in place of the current one; with [addToBackStack] Back returns to the previous
     * step. Replaced, not hidden as replaceFragment keeps them: the scan's camera stops with its
     * view, and the number and check steps share view ids (action_fragment_value_club_card).
     */
    private fun replaceStep(fragment: Fragment, addToBackStack: Boolean) {
        currentFragment = fragment
        val transaction = supportFragmentManager.beginTransaction()
            .replace(R.id.container_activity_quanomex_telme_nia_registration, fragment, fragment.javaClass.canonicalName)
        if (addToBackStack) transaction.addToBackStack(fragment.javaClass.canonicalName)
        transaction.commit()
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
    fun onCardNumberScanned(number: String?) {
        isScanFlow = true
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
        replaceStep(fragment, true)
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
        replaceStep(fragment, true)
    }

    /** No check is needed: joins the club with the card (YourDetailsFragment). */
    fun openWithoutCheck() {
        updateTitle(getString(R.string.label_your_details))
        replaceStep(YourDetailsFragment(), true)
    }

    fun showNextStep() {
        openWithoutCheck()
    }

    /** The mobile number or email does not match the card. */
    fun showContactVerification(contact: String) {
        showErrorSnackbar(getString(R.string.label_contact_not_matching, contact))
    }

    /**
     * The card is on the account: as the join path ends (RegisterObserver), the user is read again
     * and the club home starts anew for them, with the card's home.
     */
    fun showRegistrationResult(number: String?, state: RegistrationState) {
        registrationHandled = true
        AppPreferences.preferences?.edit()?.putString("need_refresh_quanomex_main_data", "true")?.apply()
        showToast(getString(R.string.label_value_club_card_added))
        val identityUseCase = IdentityUseCase(identityViewModelLazy.value.identityUseCase.delegate as IdentityService)
        val refreshToken = AppPreferences.sharedPreferences?.getString("pref_refresh_token_consumer", null)
        RefreshTokenStrategy(refreshToken, getString(R.string.client_id), 0).authenticate(identityUseCase, AuthResultHandler(0, {
            startActivity(Intent(this, CalvaFenActivity::class.java)
                .setFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK).putExtra("tag_is_from_auth", true))
            finish()
        }, identityUseCase))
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

/** The registration screen's title bar (the back button and the title), as the steps use it. */
val ActivityQuanomexTelmeNiaRegistrationBinding.toolbar: RegistrationToolbar
    get() = RegistrationToolbar(titleLabel.parent as View)

/**
 * Shows or hides the title bar's background (a step with its own header hides it); the hidden
 * background is kept on the bar's view (its tag) until it is shown again.
 */
class RegistrationToolbar(val view: View) {

    fun hideBackground() {
        val background = view.background ?: return
        view.tag = background
        view.background = null
    }

    fun showBackground() {
        (view.tag as? Drawable)?.let { view.background = it }
    }
}
