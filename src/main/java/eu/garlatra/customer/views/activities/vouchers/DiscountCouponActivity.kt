package eu.garlatra.customer.views.activities.vouchers

import android.os.Bundle
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import adapters.CheckoutDiscountAdapter
import app.activity.BaseActivity
import app.backpress.BackPressHandler
import app.callbacks2.ResultObserver
import app.cart2.CouponApi
import app.di2.AppViewModelFactory
import app.dialogs.DiscountCallback
import app.observer.MutableLiveEvent
import app.resource.Resource
import com.quanomex.valueclubcard.databinding.ActivityDiscountCouponBinding
import eu.garlatra.customer.domain.models.CheckoutDiscount
import eu.garlatra.customer.domain.models.OrderPrices
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * The checkout's vouchers: the order's discounts, each switched on or off; every change asks the
 * server for the order prices with the chosen vouchers (GET v7/ShoppingCart/ApplyCoupon) and
 * ResultObserver kind 18 shows them. Back returns the updated prices (BackPressHandler kind 27,
 * result DEFAULT_VALUE). Extras from the checkout: tag_order_prices, tag_coupon_ids,
 * tag_booked_time_data, tag_selected_tip_percent, tag_is_custom_tip, tag_delivery_price_id,
 * tag_is_long_slot.
 */
class DiscountCouponActivity : BaseActivity(), DiscountCallback {

    companion object {
        /** The result code the screen returns its updated order prices with. */
        const val DEFAULT_VALUE = 13
    }

    var binding: ActivityDiscountCouponBinding? = null

    /** The order prices last received (the checkout's, then the server's after each change). */
    var orderPrices: OrderPrices? = null

    /** The coupons switched on. */
    var selectedCouponIds: ArrayList<Int?>? = null

    lateinit var discountCouponAdapter: CheckoutDiscountAdapter

    /** What goes back to the checkout. */
    val updatedOrderPrices: OrderPrices?
        get() = orderPrices

    /** The server's answer to each change, shown by ResultObserver kind 18. */
    val pricesResult = MutableLiveEvent<Resource>()

    private val pricesObserver = ResultObserver(this, 18)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val binding = ActivityDiscountCouponBinding.inflate(layoutInflater)
        this.binding = binding
        setContentView(binding.root)
        onBackPressedDispatcher.addCallback(this, BackPressHandler(this, 27))
        binding.actionDiscountCouponBack.setOnClickListener { onBackPressedDispatcher.onBackPressed() }

        orderPrices = intent.getSerializableExtra("tag_order_prices") as OrderPrices?
        selectedCouponIds = ArrayList(intent.getIntegerArrayListExtra("tag_coupon_ids") ?: arrayListOf<Int>())
        discountCouponAdapter = CheckoutDiscountAdapter(this, orderPrices?.discounts ?: emptyList(), this)
        binding.recyclerDiscountCoupon.layoutManager = LinearLayoutManager(this)
        binding.recyclerDiscountCoupon.adapter = discountCouponAdapter

        pricesResult.observe(this, pricesObserver)
    }

    /** A voucher switched on or off: the prices are asked for again with the chosen vouchers. */
    override fun onDiscount(checkoutDiscount: CheckoutDiscount, selected: Boolean) {
        val ids = selectedCouponIds ?: ArrayList<Int?>().also { selectedCouponIds = it }
        if (selected) {
            if (!ids.contains(checkoutDiscount.couponId)) ids.add(checkoutDiscount.couponId)
        } else {
            ids.remove(checkoutDiscount.couponId)
        }
        val params = HashMap<String, String>()
        val tipKey = if (intent.getBooleanExtra("tag_is_custom_tip", false)) "customtip" else "tipPercent"
        params[tipKey] = intent.getIntExtra("tag_selected_tip_percent", 0).toString()
        val deliveryPriceId = intent.getIntExtra("tag_delivery_price_id", 0)
        if (deliveryPriceId != 0) params["deliveryPriceId"] = deliveryPriceId.toString()
        if (intent.hasExtra("tag_is_long_slot")) params["IsLongSlot"] = intent.getBooleanExtra("tag_is_long_slot", false).toString()
        intent.getStringExtra("tag_booked_time_data")?.let { params["DeliveryDate"] = it }

        val couponApi = AppViewModelFactory.applicationComponent(this).couponApiProvider.get() as CouponApi
        showLoading()
        val couponIds = ids.filterNotNull()
        lifecycleScope.launch(Dispatchers.IO) {
            val resource = couponApi.applyCoupon(params, couponIds)
            withContext(Dispatchers.Main) { pricesResult.value = resource }
        }
    }
}
