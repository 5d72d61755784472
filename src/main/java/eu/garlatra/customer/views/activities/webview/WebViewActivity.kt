package eu.garlatra.customer.views.activities.webview

import android.annotation.SuppressLint
import android.os.Bundle
import android.webkit.WebView
import android.webkit.WebViewClient
import app.activity.BaseActivity

/**
 * Shows the page passed in the "web_link" extra (terms, privacy, offers, bank notices) inside the
 * app; links open in the same view.
 */
class WebViewActivity : BaseActivity() {
    @SuppressLint("SetJavaScriptEnabled")
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val webView = WebView(this)
        setContentView(webView)
        webView.settings.javaScriptEnabled = true
        webView.webViewClient = WebViewClient()
        // Without a link the screen stays empty.
        intent.getStringExtra("web_link")?.let { webView.loadUrl(it) }
    }
}
