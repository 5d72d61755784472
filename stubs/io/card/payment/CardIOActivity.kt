// Stands in for card.io's scanning activity (io.card.payment.CardIOActivity, not served; a device
// camera service): a plain stand-in whose cancel step, d(), ends the scan with no card.
package io.card.payment

import android.app.Activity

open class CardIOActivity : Activity() {
    fun d() {
        setResult(RESULT_CANCELED)
        finish()
    }
}
