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
import preferences.ViewModelTask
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
        fun trackPreferenceAction(action: String) {
            val params = mapOf("Action" to action)
            AnalyticsManager.dispatchEvent(LogEvent("Preferences", params))
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val inflateBinding = VoucherItemBinding.inflate(layoutInflater)
        binding = inflateBinding
        setContentView(inflateBinding.root)
        onBackPressedDispatcher.addCallback(this, BackPressHandler(this, 3))

        val dialogBuilder = FragmentHolder(23).apply {
            // Title
            title = getString(R.string.label_confirm_your_pass)
            firstButtonText = getString(R.string.label_enable_biometric_log_in)
            // Button click listener
            buttonClickListener = DispatchHandler(this@PreferencesActivity, 5)
        }
        // Only the title, first button text and click listener are copied from the builder onto
        // the dialog; nothing else set on the builder carries over.
        val dialog = BottomSheetFragment(1)
        dialog.title = dialogBuilder.title
        dialog.contentView = dialogBuilder.firstButtonText
        dialog.owner = dialogBuilder.buttonClickListener
        passwordDialog = dialog

        binding?.run {
            voucherHolder.setOnBackPressListener(PreferenceActionListener(this@PreferencesActivity, 2))
            // All four observers are registered here, before the initial task is queued below.
            viewModel.mainState.observe(this@PreferencesActivity, mainStateObserver)
            viewModel.secondaryState.observe(this@PreferencesActivity, secondaryStateObserver)
            viewModel.tertiaryState.observe(this@PreferencesActivity, tertiaryStateObserver)
            viewModel.actionState.observe(this@PreferencesActivity, actionStateObserver)

            rewardText.setOnEditorActionListener(SwitchCheckListener(0, this, this@PreferencesActivity))
            numberText.setOnEditorActionListener(PreferenceToggleListener(this@PreferencesActivity, 1))
            validText.setOnEditorActionListener(PreferenceToggleListener(this@PreferencesActivity, 2))
            returnText.setOnEditorActionListener(PreferenceToggleListener(this@PreferencesActivity, 3))
            checkboxView.setOnClickListener(PreferenceActionListener(this@PreferencesActivity, 0))
            actionButton.setOnClickListener(PreferenceActionListener(this@PreferencesActivity, 1))

        }
        // Loading is shown before the initial view-model task is queued.
        showLoading()
        val preferencesViewModel = viewModel
        preferencesViewModel.taskRunner.submit(ViewModelTask(preferencesViewModel, 0))
        val cryptoInit = BiometricCryptoInit(6)
        // Availability checks for the biometric key store; failures are ignored
        getSharedPreferences("<Goldfinger IV>", 0)
        // Exceptions from either key store lookup are swallowed, so a device without these
        // providers still reaches the canAuthenticate check below.
        try {
            KeyStore.getInstance("AndroidKeyStore")
            KeyGenerator.getInstance("AES", "AndroidKeyStore")
        } catch (e: Exception) {
        }
        Executors.newSingleThreadExecutor()
        biometricHelper = BiometricAuthenticator(this, BiometricCallback(cryptoInit, 4))
        // Show biometric preference only if supported
        if (biometricHelper.canAuthenticate()) {
            binding?.let { it.biometricItem.visibility = View.VISIBLE }
            binding?.let { it.voucherView.visibility = View.VISIBLE }
            // Biometric sign-in counts as enabled only when a password is stored under
            // "biometric_user_password"; a missing preference store or a missing key both read as
            // disabled.
            val isEnabled = AppPreferences.preferenceStore?.getString("biometric_user_password", null) != null
            binding?.let { it.biometricItem.setSwitchChecked(isEnabled) }
            // Sets the description once at start-up from the stored state, so it matches the
            // switch before any toggle.
            updateBiometricDescription(isEnabled)
            // The toggle listener is attached only in this branch, so a hidden biometric item
            // never gets toggle handling.
            binding?.let {
                it.biometricItem.setOnEditorActionListener(PreferenceToggleListener(this@PreferencesActivity, 0))
            }
        } else {
            // The voucher view is always shown or hidden together with the biometric item.
            binding?.let { it.biometricItem.visibility = View.GONE }
            binding?.let { it.voucherView.visibility = View.GONE }
        }
    }

    /**
     * Picks the selected or unselected description text from the flag, so callers should pass the
     * current switch state.
     */
    fun updateBiometricDescription(enabled: Boolean) {
        if (enabled) {
            binding?.biometricItem?.description = getString(R.string.label_sign_in_pref_desc_selected)
        } else {
            binding?.biometricItem?.description = getString(R.string.label_sign_in_pref_desc)
        }
    }
}
