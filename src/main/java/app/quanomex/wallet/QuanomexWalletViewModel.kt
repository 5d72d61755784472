package app.quanomex.wallet

import android.app.Activity
import androidx.lifecycle.ViewModel
import analytics.AnalyticsManager
import analytics.LogEvent

/**
 * The wallet sheet's Google Wallet button. Saving a pass needs Google Pay's PayClient
 * (play-services-pay), which no registry serves to this build, so the API reports itself
 * unavailable and the sheet keeps the button disabled.
 */
class QuanomexWalletViewModel : ViewModel() {

    /** Whether passes can be saved to Google Wallet on this device: never without Google Pay. */
    suspend fun isGoogleWalletAvailable(): Boolean = false

    /** Records the request for the selected section; there is no Google Pay to hand the pass to. */
    fun addToGoogleWallet(activity: Activity, section: WalletSection) {
        AnalyticsManager.dispatchEvent(
            LogEvent("Till Barcodes (clicks)", hashMapOf("Action" to "Add to Google Wallet", "Section" to section.name))
        )
    }
}
