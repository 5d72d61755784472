package app.session

import com.melrerel.Melrerel
import eu.garlatra.customer.GarlatraApplication

/**
 * Once the push SDK has started, sends the alias that QuanomexHomeFragment kept on the application
 * because the SDK could not take it yet.
 */
object InitListener : Melrerel.OnInitCompletedListener {
    override fun onInitCompleted(successful: Boolean, failReason: Exception?) {
        val alias = GarlatraApplication.userAlias
        if (successful && alias != null) {
            Melrerel.instance().setAlias(alias)
            GarlatraApplication.userAlias = null
        }
    }
}
