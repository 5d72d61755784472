package app.codeverification

import android.os.CountDownTimer
import android.widget.Button
import app.ui.binding.ScreenBinding
import com.quanomex.valueclubcard.R

class ResendTimer(private val fragment: VerificationFragment) :
    CountDownTimer(90000, 1000) {
    override fun onTick(millis: Long) {
        val seconds = millis / 1000
        val mins = seconds / 60
        val sec = seconds % 60
        var secStr: String? = sec.toString()
        if (sec < 10) {
            secStr = "0$secStr"
        }
        val screenBinding: ScreenBinding = fragment.binding!!
        // Total is 90 s, so mins is at most 1 and the fixed leading 0 keeps two digits: 85000 ms
        // shows 01:25.
        val text: String = "${fragment.getString(R.string.label_resend_code)} 0$mins:$secStr"
        (screenBinding.primaryView as Button).text = text
        (screenBinding.primaryView as Button).text = text
    }

    /**
     * Re-enables resend, which onViewCreated disabled.
     */
    override fun onFinish() {
        val screenBinding: ScreenBinding = fragment.binding!!
        val text: String = fragment.getString(R.string.label_resend_code)
        (screenBinding.primaryView as Button).text = text
        (screenBinding.primaryView as Button).isEnabled = true
    }
}
