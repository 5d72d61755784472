package eu.garlatra.customer.views.activities.rateOrder

import android.os.Bundle
import app.activity.BaseActivity
import app.backpress.BackPressHandler
import com.quanomex.valueclubcard.R
import order.rate.RateOrderFragment
import java.io.Serializable

/**
 * The "rate your last order" screen (J-A2): hosts RateOrderFragment with the order handed over in
 * tag_order_for_rate.
 */
class RateOrderActivity : BaseActivity() {

    /** Once a rating is sent, Back closes the screens below it too (BackPressHandler kind 18). */
    var rateSubmitted = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_rate_order)
        onBackPressedDispatcher.addCallback(this, BackPressHandler(this, 18))
        if (savedInstanceState == null) {
            val orderForRate = intent.getSerializableExtra("tag_order_for_rate") as Serializable?
            val fragment = RateOrderFragment()
            val args = Bundle()
            args.putSerializable("tag_order_for_rate", orderForRate)
            fragment.arguments = args
            replaceFragment(R.id.container_activity_rate_order, fragment, false)
        }
    }
}
