// Stands in for Xiaomi's com.miui.referrer.api.GetAppsReferrerStateListener (not served): told
// whether the GetApps referrer service could be reached.
package com.miui.referrer.api

interface GetAppsReferrerStateListener {
    fun onGetAppsReferrerSetupFinished(responseCode: Int)

    fun onGetAppsServiceDisconnected()
}
