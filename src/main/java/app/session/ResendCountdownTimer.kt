/*
 * Shows a five-minute countdown after a description in a TextView, updated every second, and
 * dismisses the dialog through DialogHelper when time runs out. Each tick rebuilds the whole text
 * and styles only the time part.
 */
package app.session

import android.content.Context
import android.graphics.Typeface
import android.os.CountDownTimer
import android.text.SpannableString
import android.text.Spanned
import android.text.style.ForegroundColorSpan
import android.text.style.RelativeSizeSpan
import android.text.style.StyleSpan
import android.widget.TextView
import androidx.appcompat.app.AlertDialog as CustomDialog
import com.quanomex.valueclubcard.R

class ResendCountdownTimer(
    val description: String,
    val textView: TextView,
    val context: Context,
    val listener: CustomDialog
) : CountDownTimer(300000, 1000) {

    override fun onFinish() {
        DialogHelper.dismissDialog(context, listener)
    }

    override fun onTick(remaining: Long) {
        val totalSeconds: Long = remaining / 1000
        val minutes: Long = totalSeconds / 60
        val progress: Long = totalSeconds % 60
        val seconds = progress.toString()
        // The leading 0 on the minutes is fixed, which works because 300000 ms is at most 5
        // minutes; the seconds are padded by hand. Example: 125000 ms is 125 s, which shows as
        // 02:05.
        val time = "0" + minutes + ":" + (if (progress < 10L) "0$seconds" else seconds)
        val countdownText = "$description $time"
        var string: SpannableString = SpannableString(countdownText)
        val span = ForegroundColorSpan(textView.resources.getColor(R.color.cafeSolPrimary500, null))
        // Highlight only the timer part that follows the description
        val start: Int = description.length
        val end: Int = string.length
        string.setSpan(span, start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        string.setSpan(RelativeSizeSpan(1.125f), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        string.setSpan(StyleSpan(Typeface.BOLD), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        textView.setText(string)
    }
}
