/*
 * Builds the preferences screen. It inflates a layout into a VoucherItemBinding and wires each
 * preference row and button to listener objects that call back into this activity. It also
 * registers four observers on view-model states; the observers differ only by an index. An IO
 * coroutine fetches details through the view model's use case target and hands the result back on
 * the main thread through StateSetter. The biometric row and contentGroup are shown only when
 * BiometricAuthenticator can authenticate, and the row's switch reflects whether a password is
 * stored in AppPreferences.
 */
package eu.garlatra.customer.views.activities.quanomex.quanomexPreferences

import fingerprint.BiometricCallback
import fingerprint.BiometricCryptoInit
import app.prefs.AppPreferences
import analytics.AnalyticsManager
import analytics.LogEvent
import app.activity.BaseActivity
import app.backpress.BackPressHandler
import app.click.BottomSheetFragment
import app.handler.DispatchHandler
import app.biometric.BiometricAuthenticator
import app.listeners.PreferenceActionListener
import app.listeners.PreferenceToggleListener
import app.listeners.PreferencesStateObserver
import app.listeners.PreferencesViewModel
import app.listeners.SwitchCheckListener
import app.cart2.TelmeNiaApi
import app.listeners.StateSetter
import eu.garlatra.customer.views.customviews.PreferencesItem
import eu.garlatra.customer.views.customviews.ToolbarBack
import android.widget.Button
import android.widget.LinearLayout
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import app.ui.binding.VoucherItemBinding
import eu.garlatra.customer.domain.models.TelmeNiaRegister
import builder.FragmentHolder
import android.os.Bundle
import android.view.View
import androidx.activity.viewModels
import com.quanomex.valueclubcard.R
import java.security.KeyStore
import java.util.concurrent.Executors
import javax.crypto.KeyGenerator

class PreferencesActivity : BaseActivity() {
    val viewModel: PreferencesViewModel by viewModels()
    var binding: VoucherItemBinding? = null
    var enabled = true
    val faqUrl =
        "https://www.retailer.example/customer-services/faqs/telmenia/digital-vouchers?utm_source=Shop%20App&utm_medium=Shop%20App&utm_campaign=App%20Traffic%20-%20FAQ%20Links"
    /**
     * The four observers share this activity and differ only in their index argument. Each is
     * registered on one view-model state in onCreate, and field initialisation guarantees they
     * exist by then.
     */
    val mainStateObserver = PreferencesStateObserver(this, 0)
    val secondaryStateObserver = PreferencesStateObserver(this, 1)
    val tertiaryStateObserver = PreferencesStateObserver(this, 2)
    val actionStateObserver = PreferencesStateObserver(this, 3)

    var telmeNiaRegister: TelmeNiaRegister? = null
    // Biometric helper
    lateinit var biometricHelper: BiometricAuthenticator
    var pendingText: String? = null

    lateinit var passwordDialog: BottomSheetFragment

    companion object {
        /**
         * Sends one "Preferences" analytics event whose only parameter maps the key Action to the
         * given string. Because it lives in the companion, callers need no activity instance.
         */
        fun trackPreferenceAction(action: String) {
            val params = mapOf("Action" to action)
            AnalyticsManager.dispatchEvent(LogEvent("Preferences", params))
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val inflateBinding = inflateBinding()
        // The binding is stored before any listener setup. The later binding?.run and binding?.let
        // blocks skip their work silently if it is null.
        binding = inflateBinding
        setContentView(inflateBinding.root)
        onBackPressedDispatcher.addCallback(this, BackPressHandler(this, 3))

        // FragmentHolder only gathers a title, a button text and a click listener. The lines after
        // it copy those values field by field into the BottomSheetFragment that becomes
        // passwordDialog.
        val dialogBuilder = FragmentHolder(23).apply {
            // Title
            title = getString(R.string.label_confirm_your_pass)
            firstButtonText = getString(R.string.label_enable_biometric_log_in)
            // Button click listener
            buttonClickListener = DispatchHandler(this@PreferencesActivity, 5)
        }
        val dialog = BottomSheetFragment(1)
        dialog.title = dialogBuilder.title
        dialog.contentView = dialogBuilder.firstButtonText
        dialog.owner = dialogBuilder.buttonClickListener
        // passwordDialog is lateinit, so it must be assigned here before anything reads it. An
        // earlier read throws UninitializedPropertyAccessException.
        passwordDialog = dialog

        binding?.run {
            (voucherView as ToolbarBack).setOnBackPressListener(PreferenceActionListener(this@PreferencesActivity, 2))
            viewModel.mainState.observe(this@PreferencesActivity, mainStateObserver)
            viewModel.secondaryState.observe(this@PreferencesActivity, secondaryStateObserver)
            viewModel.tertiaryState.observe(this@PreferencesActivity, tertiaryStateObserver)
            viewModel.actionState.observe(this@PreferencesActivity, actionStateObserver)

            (rewardText as PreferencesItem).setOnEditorActionListener(SwitchCheckListener(0, this, this@PreferencesActivity))
            (numberText as PreferencesItem).setOnEditorActionListener(PreferenceToggleListener(this@PreferencesActivity, 1))
            (validText as PreferencesItem).setOnEditorActionListener(PreferenceToggleListener(this@PreferencesActivity, 2))
            (returnText as PreferencesItem).setOnEditorActionListener(PreferenceToggleListener(this@PreferencesActivity, 3))
            checkboxView.setOnClickListener(PreferenceActionListener(this@PreferencesActivity, 0))
            actionButton.setOnClickListener(PreferenceActionListener(this@PreferencesActivity, 1))

        }
        // The loading indicator is raised before the coroutine is launched, so it is visible while
        // the IO request runs.
        showLoading()
        // The view model is captured into a local so the coroutine uses this instance instead of
        // reading the delegated property from an IO thread.
        val preferencesViewModel = viewModel
        // The club details (v7/ValueClub/GetDetails) go to mainState (StateSetter kind 0).
        CoroutineScope(Dispatchers.IO).launch {
            // If the use case target is any type other than TelmeNiaApi, this cast throws
            // ClassCastException inside the coroutine.
            val result = (preferencesViewModel.accountDetailsUseCase.target as TelmeNiaApi).getTelmeNiaDetails()
            // The result is switched to the main dispatcher before StateSetter, created with kind
            // 0, passes it to the view model.
            withContext(Dispatchers.Main) { StateSetter(preferencesViewModel, 0).invoke(result) }
        }
        val cryptoInit = BiometricCryptoInit(6)
        // Availability checks for the biometric key store; failures are ignored
        getSharedPreferences("<Goldfinger IV>", 0)
        try {
            KeyStore.getInstance("AndroidKeyStore")
            KeyGenerator.getInstance("AES", "AndroidKeyStore")
        } catch (e: Exception) {
        }
        Executors.newSingleThreadExecutor()
        // The callback wraps cryptoInit, so cryptoInit has to be created first.
        biometricHelper = BiometricAuthenticator(this, BiometricCallback(cryptoInit, 4))
        // Show biometric preference only if supported
        if (biometricHelper.canAuthenticate()) {
            binding?.let { (it.expiresText as PreferencesItem).visibility = View.VISIBLE }
            binding?.let { it.contentGroup.visibility = View.VISIBLE }
            // A stored password that is not null counts as enabled. For example, a missing
            // biometric_user_password entry or a null preferenceStore gives false, so the switch
            // is unchecked and the unselected description is shown.
            val isEnabled = AppPreferences.preferenceStore?.getString("biometric_user_password", null) != null
            binding?.let { (it.expiresText as PreferencesItem).setSwitchChecked(isEnabled) }
            updateBiometricDescription(isEnabled)
            // The toggle listener is attached only in this supported branch, after the switch has
            // been set, so setting the initial state happens before the listener is in place.
            binding?.let {
                (it.expiresText as PreferencesItem).setOnEditorActionListener(PreferenceToggleListener(this@PreferencesActivity, 0))
            }
        } else {
            // When biometrics are not supported, both views are GONE and the row gets no toggle
            // listener.
            binding?.let { (it.expiresText as PreferencesItem).visibility = View.GONE }
            binding?.let { it.contentGroup.visibility = View.GONE }
        }
    }

    /** Binds layout/activity_quanomex_preferences as the preferences variant (2) of VoucherItemBinding. */
    private fun inflateBinding(): VoucherItemBinding {
        // The layout is inflated with a null parent and attachToRoot set to false, so the root
        // comes back unattached and is later set as the content. The cast fails if the layout root
        // is not a LinearLayout.
        val root = layoutInflater.inflate(R.layout.activity_quanomex_preferences, null, false) as LinearLayout
        // Views are passed to the binding by position, so reordering these arguments would pair
        // views with the wrong binding fields. An id that is not found yields null.
        return VoucherItemBinding(
            root,
            root.findViewById<LinearLayout>(R.id.action_activity_quanomex_preferences_notifications),
            root.findViewById<Button>(R.id.action_activity_quanomex_preferences_learn_more),
            root.findViewById<PreferencesItem>(R.id.item_activity_quanomex_preferences_biometric),
            root.findViewById<PreferencesItem>(R.id.item_activity_quanomex_preferences_email),
            root.findViewById<PreferencesItem>(R.id.item_activity_quanomex_preferences_gluten_free),
            root.findViewById<PreferencesItem>(R.id.item_activity_quanomex_preferences_digital_vouchers),
            root.findViewById<PreferencesItem>(R.id.item_activity_quanomex_preferences_sms),
            root.findViewById<View>(R.id.divider_activity_quanomex_preferences_biometric),
            root.findViewById<ToolbarBack>(R.id.toolbar_activity_quanomex_preferences)
        )
    }

    /**
     * Chooses the biometric row's description from the enabled flag. For example, true gives the
     * selected text. While binding is null, it does nothing.
     */
    fun updateBiometricDescription(enabled: Boolean) {
        if (enabled) {
            (binding?.expiresText as PreferencesItem?)?.setDescription(getString(R.string.label_sign_in_pref_desc_selected))
        } else {
            (binding?.expiresText as PreferencesItem?)?.setDescription(getString(R.string.label_sign_in_pref_desc))
        }
    }
}
