/*
 * Fills the store details from a QuanomexStore read from the intent. start() builds that intent by
 * putting the store under EXTRA_STORE. The back listener is attached before the null check, so a
 * missing store still leaves a working back button over labels that are never filled.
 */
package eu.garlatra.customer.views.activities.quanomex.quanomexStoreLocator

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView
import app.activity.BaseActivity
import app.callbacks2.ClickDispatcher
import app.click.ViewActionClickListener
import app.quanomex.storemap.NavigateToStoreListener
import com.quanomex.valueclubcard.R
import eu.garlatra.customer.domain.models.QuanomexStore

/**
 * One store of the store locator: name, address, opening hours, a call button (ClickDispatcher
 * kind 1 dials the phone) and directions (NavigateToStoreListener). The store comes as the
 * Serializable extra "tag_quanomex_store"; back is ViewActionClickListener kind 7.
 */
class QuanomexStoreDetailsActivity : BaseActivity() {

    var store: QuanomexStore? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_quanomex_store_details)
        // The cast is to a nullable type, so a missing extra gives null and onCreate stops once
        // back is wired.
        store = intent.getSerializableExtra(EXTRA_STORE) as QuanomexStore?

        findViewById<ImageView>(R.id.action_store_details_back).setOnClickListener(ViewActionClickListener(this, 7))
        val current = store ?: return
        findViewById<TextView>(R.id.label_store_details_name).text = current.name
        findViewById<TextView>(R.id.label_store_details_address).text = current.address
        findViewById<TextView>(R.id.label_store_details_hours).text = current.openingHours

        val callButton = findViewById<Button>(R.id.action_store_details_call)
        val phone = current.phone
        // A null phone and an empty phone both hide the button, so the dispatcher never receives
        // an empty number.
        if (phone.isNullOrEmpty()) {
            callButton.visibility = View.GONE
        } else {
            callButton.setOnClickListener(ClickDispatcher(1, phone, this))
        }
        findViewById<Button>(R.id.action_store_details_directions)
            .setOnClickListener(NavigateToStoreListener(current.latitude, current.longitude, this))
    }

    companion object {
        const val EXTRA_STORE = "tag_quanomex_store"

        @JvmStatic
        fun start(context: Context, store: QuanomexStore) {
            // QuanomexStore goes through the Serializable putExtra overload, which matches the
            // getSerializableExtra read in onCreate.
            context.startActivity(Intent(context, QuanomexStoreDetailsActivity::class.java).putExtra(EXTRA_STORE, store))
        }
    }
}
