/*
 * Started by RegistrationResultObserver after a code is sent and the button disabled; each
 * one-second tick relabels the button with the time left.
 */
package app.signup.verification

import android.os.CountDownTimer
import com.quanomex.valueclubcard.R

/**
 * Counts down 90 seconds on the resend button, then enables it again.
 */
class ResendCountDownTimer(private val fragment: EmailVerificationFragment) : CountDownTimer(90000, 1000) {
    override fun onTick(millis: Long) {
        val seconds = millis / 1000
        // E.g. 75000 ms left is 75 s, shown as 01:15.
        val text = fragment.getString(R.string.label_resend_code) +
            String.format(" %02d:%02d", seconds / 60, seconds % 60)
        fragment.binding?.resendButton?.text = text
    }

    override fun onFinish() {
        fragment.binding?.resendButton?.text = fragment.getString(R.string.label_resend_code)
        fragment.binding?.resendButton?.isEnabled = true
    }
}
