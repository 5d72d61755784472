package eu.garlatra.customer.views.activities.aDevActivity

import android.content.Intent
import android.os.Bundle
import android.widget.Button
import android.widget.CheckBox
import android.widget.LinearLayout
import app.activity.BaseActivity
import app.backpress.BackPressHandler
import app.click.ViewActionClickListener
import app.prefs.AppPreferences
import com.quanomex.valueclubcard.R
import eu.garlatra.customer.views.activities.splash.SplashActivity
import eu.garlatra.customer.views.customviews.CustomTextInputEditText

/**
 * The developer settings: the app's server hosts (base host and path, identity host, gift card
 * host) and whether the dev prefix is used. Save (ViewActionClickListener kind 23) stores them
 * and restarts the app; Back closes the task (BackPressHandler kind 21).
 */
class ADevActivity : BaseActivity() {

    /** The screen's fields, under the names the save action reads. */
    class HeaderBinding(
        val root: LinearLayout,
        val searchControl: CustomTextInputEditText,
        val helpControl: CustomTextInputEditText,
        val divider: CustomTextInputEditText,
        val closeControl: CustomTextInputEditText,
        val trailingLayout: CheckBox,
        val saveButton: Button
    )

    var headerBinding: HeaderBinding? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_a_dev)
        val binding = HeaderBinding(
            findViewById(R.id.layout_activity_a_dev),
            findViewById(R.id.input_activity_a_dev_host),
            findViewById(R.id.input_activity_a_dev_path),
            findViewById(R.id.input_activity_a_dev_identity_host),
            findViewById(R.id.input_activity_a_dev_gift_card_host),
            findViewById(R.id.checkbox_activity_a_dev_prefix),
            findViewById(R.id.action_activity_a_dev_save)
        )
        headerBinding = binding
        binding.searchControl.setHint(getString(R.string.label_dev_host))
        binding.helpControl.setHint(getString(R.string.label_dev_path))
        binding.divider.setHint(getString(R.string.label_dev_identity_host))
        binding.closeControl.setHint(getString(R.string.label_dev_gift_card_host))
        val preferences = AppPreferences.preferences
        binding.trailingLayout.isChecked = preferences?.getString("pref_dev_host_PREFIX", null) == "true"
        binding.saveButton.setOnClickListener(ViewActionClickListener(this, 23))
        onBackPressedDispatcher.addCallback(this, BackPressHandler(this, 21))
    }

    /** Starts the app again from the splash screen, so the new hosts are used from the start. */
    fun reloadApp() {
        val intent = Intent(this, SplashActivity::class.java)
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK)
        startActivity(intent)
        finishAffinity()
    }
}
