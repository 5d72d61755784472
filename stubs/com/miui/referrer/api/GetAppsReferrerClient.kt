// Stands in for Xiaomi's GetApps install-referrer client com.miui.referrer.api.GetAppsReferrerClient
// (not served). The AppsFlyer SDK links against it and the JVM under Robolectric needs the classes
// to load the SDK; the stand-in reports that the service is not supported here (code 2), as on a
// device without the GetApps store.
package com.miui.referrer.api

import android.content.Context

class GetAppsReferrerClient private constructor() {
    fun startConnection(listener: GetAppsReferrerStateListener) {
        listener.onGetAppsReferrerSetupFinished(2)
    }

    fun endConnection() {
    }

    fun isReady(): Boolean = false

    fun getInstallReferrer(): GetAppsReferrerDetails = GetAppsReferrerDetails()

    class Builder(private val context: Context) {
        fun build(): GetAppsReferrerClient = GetAppsReferrerClient()
    }

    companion object {
        fun newBuilder(context: Context): Builder = Builder(context)
    }
}
