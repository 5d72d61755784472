package eu.garlatra.customer.views.activities.forceUpdate

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import app.backpress.BackPressHandler
import app.callbacks2.LambdaDispatcher
import app.forceupdate.ForceUpdateClickListener
import com.google.android.play.core.appupdate.AppUpdateManager
import com.google.android.play.core.appupdate.AppUpdateManagerFactory
import com.quanomex.valueclubcard.databinding.ActivityForceUpdateBinding

/**
 * Update screen started by ResultCallback2 kind 28. IS_SUGGESTED_UPDATE=false is a forced update:
 * back is blocked (BackPressHandler kind 9) and there is no way to skip it. A suggested update can
 * be dismissed ("later" button or back), which BackPressHandler records as the dismissed version.
 */
class ForceUpdateActivity : AppCompatActivity() {
    var binding: ActivityForceUpdateBinding? = null
    var suggestedUpdate = false
    lateinit var mUpdateManager: AppUpdateManager
    val updateRequestCode = UPDATE_REQUEST_CODE

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityForceUpdateBinding.inflate(layoutInflater)
        setContentView(binding!!.root)
        suggestedUpdate = intent.getBooleanExtra("IS_SUGGESTED_UPDATE", false)

        onBackPressedDispatcher.addCallback(this, BackPressHandler(this, 9))

        binding?.let {
            it.updateButton.setOnClickListener(ForceUpdateClickListener(this, 0))
            it.laterButton.setOnClickListener(ForceUpdateClickListener(this, 1))
            // Only a suggested update can be left for later.
            it.laterButton.visibility = if (suggestedUpdate) View.VISIBLE else View.GONE
        }

        // Play in-app update: availability 2/3 shows the update button and starts the update flow
        // (LambdaDispatcher kind 17).
        mUpdateManager = AppUpdateManagerFactory.create(this)
        val onInfo = LambdaDispatcher(this, 17)
        mUpdateManager.appUpdateInfo.addOnSuccessListener { onInfo.invoke(it) }
    }

    // Opens the app's store page.
    fun startUpdate() {
        val uri = Uri.parse("market://details?id=$packageName")
        try {
            startActivity(Intent(Intent.ACTION_VIEW, uri))
        } catch (e: android.content.ActivityNotFoundException) {
            startActivity(Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=$packageName")))
        }
    }

    companion object {
        const val RESULT_CODE = Activity.RESULT_OK
        const val UPDATE_REQUEST_CODE = 1001
    }
}
