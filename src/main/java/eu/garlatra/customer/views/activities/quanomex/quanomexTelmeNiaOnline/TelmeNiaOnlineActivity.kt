package eu.garlatra.customer.views.activities.quanomex.quanomexTelmeNiaOnline

import android.os.Bundle
import android.widget.Button
import app.activity.BaseActivity
import app.forms.AppUtils
import com.quanomex.valueclubcard.R

/**
 * Linking the club card to the online shop account (opened from the shop-now page's linking
 * prompt): explains the linking; "Link now" opens the account's club card page on the web,
 * "Not now" closes the screen.
 */
class TelmeNiaOnlineActivity : BaseActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_telme_nia_online)
        findViewById<Button>(R.id.action_activity_telme_nia_online_link).setOnClickListener {
            AppUtils.openInChrome(this, LINK_URL)
        }
        findViewById<Button>(R.id.action_activity_telme_nia_online_close).setOnClickListener { finish() }
    }

    companion object {
        /** The account's club card page (the same page as the linking prompt's "Link now"). */
        const val LINK_URL = "https://www.retailer.example/account#/value-card"
    }
}
