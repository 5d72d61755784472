/*
 * Receives AppsFlyer request outcomes and ignores both success and error.
 */
package app.di2

import com.appsflyer.attribution.AppsFlyerRequestListener

class AttributionRequestListener : AppsFlyerRequestListener {
    override fun onSuccess() {

    }

    override fun onError(i: Int, s: String) {

    }
}
