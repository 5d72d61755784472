/*
 * Runs a countdown either for a tap-to-scan button held in a TapCounterState or for the
 * application's activity clock. The public constructor picks a private id that selects the
 * behaviour: 0 counts 30 s and 1 counts the caller's duration, both for the button, and 2 counts
 * 60 s for the application. Each one-second tick adds the remaining mm:ss to the button label.
 * When a button count ends, the button is re-enabled, its idle label is restored and the stored
 * disabled flags are cleared. For the application, each tick writes the remaining milliseconds to
 * lastActivityTime, and the finish resets it to 0.
 */
package app.session

import android.os.CountDownTimer
import android.widget.Button
import eu.garlatra.customer.GarlatraApplication
import java.util.Locale

class ButtonCountDownTimer private constructor(val id: Int, val state: Any, duration: Long) : CountDownTimer(duration, 1000) {
    constructor(state: TapCounterState) : this(0, state, 30000)
    constructor(duration: Long, state: TapCounterState) : this(1, state, duration)
    constructor(application: GarlatraApplication) : this(2, application, 60000)

    override fun onFinish() {
        when(id) {
            0 -> {
                state as TapCounterState
                state.buttonDisabled = false
                val button = state.button as Button
                button.setEnabled(true)
                button.setText(state.buttonText as String?)
                TapCounterState.clearButtonDisabledState()
            }
            1 -> {
                state as TapCounterState
                (state.button as Button).setEnabled(true)
                (state.button as Button).setText(state.buttonText as String?)
                TapCounterState.clearButtonDisabledState()
            }
            else -> {
                state as GarlatraApplication
                state.lastActivityTime = 0
            }
        }
    }

    override fun onTick(remaining: Long) {
        if (id != 1 && id != 0) {
            state as GarlatraApplication
            state.lastActivityTime = remaining
        } else {
            // Example: 75000 ms remaining is 75 s, which shows as 01:15.
            val format = String.format(Locale.US, "%02d:%02d", *arrayOf<Any?>(remaining / 1000 / 60, remaining / 1000 % 60))
            state as TapCounterState
            (state.button as Button).setText("${state.buttonText as String?} $format")
        }
    }
}
