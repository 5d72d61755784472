/*
 * Handles the two taps on the refer-a-friend screen, chosen by action. Action 0 shares the
 * referral text through a system chooser; any other value copies fragment.referralCode to the
 * clipboard. Both paths then log a "Refer Friend" event naming the action. It reads the fragment's
 * fields at click time, so they hold whatever the fragment has stored when the tap arrives.
 */
package referral

import android.content.ActivityNotFoundException
import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.content.Intent
import android.os.Handler
import android.view.View
import android.widget.LinearLayout
import analytics.AnalyticsManager
import analytics.LogEvent
import com.quanomex.valueclubcard.R
import app.session.DialogHelper

class ReferClickListener(
    val fragment: ReferFriendFragment,
    val action: Int
) : View.OnClickListener {

  override fun onClick(view: View) {
    when (action) {
      0 -> {
        val intent = Intent(Intent.ACTION_SEND)
        intent.type = "text/plain"

        val referral =  "${fragment.referralLink}"
        // shareUri takes priority when set, and the referral link is the fallback. The sent text
        // is shareMessage, a newline, then that link.
        val shareUri = fragment.shareUri?.toString() ?: referral

        intent.putExtra(Intent.EXTRA_TEXT, "${fragment.shareMessage}\n$shareUri")
        try {
          fragment.startActivity(Intent.createChooser(intent, "Select an action"))
        } catch (ex: ActivityNotFoundException) {
          DialogHelper.showToast(fragment.baseActivity(), ex.message)
        }
        AnalyticsManager.dispatchEvent(LogEvent("Refer Friend", mapOf("Action" to "Share")))
      }
      else -> {
        // binding is non-null only while the fragment's view exists, so this path needs the view
        // to be alive.
        fragment.binding!!.apply {
          (rootView as LinearLayout).isEnabled = false
          val clipboardManager =
              fragment.baseActivity().getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
          val clipData = ClipData.newPlainText(
              fragment.baseActivity().getString(R.string.label_copied_clipboard), fragment.referralCode
          )
          clipboardManager.setPrimaryClip(clipData)

          DialogHelper.showToast(
              fragment.baseActivity(), fragment.baseActivity().getString(R.string.label_copied_clipboard)
          )
          Handler().postDelayed({
            rootView.isEnabled = true
          }, 1500)
        }
        AnalyticsManager.dispatchEvent(LogEvent("Refer Friend", mapOf("Action" to "Copy Code")))
      }
    }
  }
}
