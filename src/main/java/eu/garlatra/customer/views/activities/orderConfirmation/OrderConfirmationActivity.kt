package eu.garlatra.customer.views.activities.orderConfirmation

import android.os.Bundle
import app.activity.BaseActivity
import app.backpress.BackPressHandler
import app.orderdetail.OrderConfirmationFragment
import com.quanomex.valueclubcard.R

/**
 * Shown once an order is placed (tag_order_id, tag_store_id): hosts the order confirmation
 * (OrderConfirmationFragment). Back goes home through the fragment (BackPressHandler kind 12).
 */
class OrderConfirmationActivity : BaseActivity() {

    var orderFragment: OrderConfirmationFragment? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_order_confirmation)
        // Back runs BackPressHandler kind 12.
        onBackPressedDispatcher.addCallback(this, BackPressHandler(this, 12))
        val fragment = OrderConfirmationFragment()
        fragment.arguments = intent.extras
        orderFragment = fragment
        showFragment(R.id.container_activity_order_confirmation, fragment, true)
    }
}
