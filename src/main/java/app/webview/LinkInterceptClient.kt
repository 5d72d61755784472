/*
 * Handles link clicks in a WebView in a mode fixed by the constructor. The no-argument form loads
 * the URL into the view itself, while the host form only calls the tracker's begin and end. Both
 * return false, so the WebView still loads the URL.
 */
package app.webview

import android.webkit.WebView
import android.webkit.WebViewClient
import app.misc.AnalyticsTracker
import app.registration.RegistrationHost

class LinkInterceptClient : WebViewClient {

    private val mode: Int

    constructor() {
        mode = 0
    }

    constructor(seed: RegistrationHost) {
        mode = 1
    }

    override fun shouldOverrideUrlLoading(view: WebView, url: String): Boolean {
        return when (mode) {
            0 -> {
                view.loadUrl(url)
                false
            }
            else -> {
                AnalyticsTracker.instance.begin()
                AnalyticsTracker.instance.end()
                false
            }
        }
    }
}
