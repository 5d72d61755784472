package app.forms

import android.app.Activity
import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.view.View
import app.ui.tooltip.TooltipPopup
import com.quanomex.valueclubcard.R

/**
 * Puts text on the clipboard as plain text and confirms it with a short tooltip over anchor.
 */
fun copyToClipboard(activity: Activity, text: String, anchor: View) {
    val clipboard = activity.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
    clipboard.setPrimaryClip(ClipData.newPlainText("copy", text))
    TooltipPopup.showText(anchor, activity.getString(R.string.label_copied))
}
