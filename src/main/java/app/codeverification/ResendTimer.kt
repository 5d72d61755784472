/*
 * Counts down 90 seconds in one-second ticks and writes the time left into the owning fragment's
 * resend button label. When the count ends it restores the plain label and re-enables the button.
 * Both callbacks read fragment.binding with !!, so they throw unless the view exists.
 */
package app.codeverification

import android.os.CountDownTimer
import android.widget.Button
import com.quanomex.valueclubcard.R

class ResendTimer(private val fragment: VerificationFragment) :
    CountDownTimer(90000, 1000) {
    override fun onTick(millis: Long) {
        val seconds = millis / 1000
        val mins = seconds / 60
        val sec = seconds % 60
        var secStr: String? = sec.toString()
        // Pads single-digit seconds: 65000 ms gives seconds 65, mins 1 and sec 5, so the label
        // ends in 01:05. A count of at most 90 seconds never exceeds 1 minute, so the fixed 0
        // before mins always yields two digits.
        if (sec < 10) {
            secStr = "0$secStr"
        }
        val screenBinding: CodeVerificationBinding = fragment.binding!!
        val text: String = "${fragment.getString(R.string.label_resend_code)} 0$mins:$secStr"
        (screenBinding.resendButton as Button).text = text
        (screenBinding.resendButton as Button).text = text
    }

    override fun onFinish() {
        val screenBinding: CodeVerificationBinding = fragment.binding!!
        val text: String = fragment.getString(R.string.label_resend_code)
        (screenBinding.resendButton as Button).text = text
        (screenBinding.resendButton as Button).isEnabled = true
    }
}
