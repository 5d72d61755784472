package eu.garlatra.customer.views.activities.rateOrder

import android.os.Bundle
import app.activity.BaseActivity
import androidx.lifecycle.lifecycleScope
import app.backpress.BackPressHandler
import app.callbacks2.ResultObserver
import app.cart2.OrderRatingApi
import app.di2.AppViewModelFactory
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import com.quanomex.valueclubcard.R
import order.rate.RateOrderFragment
import java.io.Serializable

/**
 * The "rate your last order" screen (J-A2): hosts RateOrderFragment with the order handed over in
 * tag_order_for_rate, or only its id in tag_order_id (the order screen's tracker): then the order to
 * rate is read from the server first (ResultObserver kind 13 shows it).
 */
class RateOrderActivity : BaseActivity() {

    /** Once a rating is sent, Back closes the screens below it too (BackPressHandler kind 18). */
    var rateSubmitted = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_rate_order)
        onBackPressedDispatcher.addCallback(this, BackPressHandler(this, 18))
        if (savedInstanceState == null && !intent.hasExtra("tag_order_for_rate") && intent.hasExtra("tag_order_id")) {
            val orderId = intent.getIntExtra("tag_order_id", 0)
            val api = AppViewModelFactory.applicationComponent(this).orderRatingApiProvider.get() as OrderRatingApi
            showLoading()
            lifecycleScope.launch {
                val resource = withContext(Dispatchers.IO) { api.getOrderForRateById(orderId) }
                ResultObserver(this@RateOrderActivity, 13).onChanged(resource)
            }
        } else if (savedInstanceState == null) {
            val orderForRate = intent.getSerializableExtra("tag_order_for_rate") as Serializable?
            val fragment = RateOrderFragment()
            val args = Bundle()
            args.putSerializable("tag_order_for_rate", orderForRate)
            fragment.arguments = args
            replaceFragment(R.id.container_activity_rate_order, fragment, false)
        }
    }
}
