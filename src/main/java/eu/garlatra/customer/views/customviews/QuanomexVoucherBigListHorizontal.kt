/*
 * Shows vouchers in an image carousel with a circle indicator and maps the visible page back to a
 * voucher. bindVouchers replaces the stored vouchers, sizes the carousel for the screen and ties
 * it to the given lifecycle. It also links the indicator, rebuilds carouselItems from the vouchers
 * and installs a page listener. getSelectedItem reads the carousel position into vouchers, so both
 * lists must stay in the same order and length.
 */
package eu.garlatra.customer.views.customviews

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.LinearLayout
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.Lifecycle
import app.ui.binding.CarouselBinding
import com.quanomex.valueclubcard.R
import com.google.gson.Gson
import eu.garlatra.customer.domain.models.Voucher
import util.ActivityUtils
import app.handler2.TaggedHandler
import me.relex.circleindicator.CircleIndicator2
import org.imaginativeworld.whynotimagecarousel.ImageCarousel
import app.carousel2.CarouselItem
import views.ViewFinder

class QuanomexVoucherBigListHorizontal(context: Context, attrs: AttributeSet?) : LinearLayout(context, attrs) {
    /**
     * Set by bindVouchers to the activity passed in; null until the first bind.
     */
    var activity: FragmentActivity? = null
    private val binding: CarouselBinding

    // Inflates the layout and binds its child views; a missing view aborts construction.
    init {
        val view = LayoutInflater.from(context)
            .inflate(R.layout.custom_quanomex_voucher_big_horizontal, this, false)
        addView(view)
        var missingId = R.id.carusel_custom_quanomex_voucher_big_horizontal
        val carousel = ViewFinder.findChild(view, R.id.carusel_custom_quanomex_voucher_big_horizontal) as ImageCarousel?
        var indicator: CircleIndicator2? = null
        if (carousel != null) {
            missingId = R.id.custom_indicator_custom_quanomex_voucher_big_horizontal
            indicator = ViewFinder.findChild(view, R.id.custom_indicator_custom_quanomex_voucher_big_horizontal) as CircleIndicator2?
        }
        if (carousel == null || indicator == null) {
            val resourceName = view.resources.getResourceName(missingId)
            throw NullPointerException("Missing required view with ID: " + resourceName)
        }
        binding = CarouselBinding(view as LinearLayout, carousel, indicator, 1)
    }
    /**
     * Holds one JSON-wrapped entry per voucher, in the same order, rebuilt by each bindVouchers
     * call.
     */
    val carouselItems = arrayListOf<CarouselItem>()

    val vouchers = arrayListOf<Voucher>()

    val rewardVouchersUrl = "https://www.retailer.example/rewards/reward-vouchers/"
    val promotionsUrl = "https://www.retailer.example/content/rewards-term-promotions/"

    fun bindVouchers(vouchers: ArrayList<Voucher>, lifecycle: Lifecycle, activity: FragmentActivity) {
        // Both lists are cleared first, so a repeated call replaces the content rather than
        // appending to it.
        this.vouchers.clear()
        carouselItems.clear()
        this.vouchers.addAll(vouchers)
        this.activity = activity

        binding.carousel.let { carousel ->
            val layoutParams: LinearLayout.LayoutParams = carousel.layoutParams as LinearLayout.LayoutParams
            // Heights are given in dp, converted to pixels and truncated: at density 2.75, 345 dp
            // gives 948.75, which is stored as 948.
            if (ActivityUtils.isLargeScreen(context)) {
                layoutParams.height = (380 * resources.displayMetrics.density).toInt()
            } else {
                layoutParams.height = (345 * resources.displayMetrics.density).toInt()
            }
            // The carousel is added as an observer so it follows the host lifecycle's events.
            lifecycle.addObserver(carousel)
            carousel.setIndicator(binding.indicator)
            // Each voucher is serialized to JSON under "tag_item", the same key the gift card
            // carousel uses.
            this.vouchers.forEach {
                carouselItems.add(
                    CarouselItem(
                        hashMapOf(
                            "tag_item" to Gson().toJson(it)
                        ),
                    )
                )
            }
            carousel.setData(carouselItems)
            // The listener receives this view.
            carousel.carouselListener = VoucherPageListener(this)
        }
    }

    /**
     * Returns the voucher at the carousel's current position.
     *
     * A position of `-1` falls back to the first voucher; a position past the end gives null.
     */
    fun getSelectedItem(): Voucher? {
        // With four vouchers, position 4 returns null; an empty list returns null even for -1,
        // since index 0 is not below size 0.
        val index = binding.carousel.currentPosition.takeUnless { it == -1 } ?: 0
        return if (index < vouchers.size) vouchers[index] else null
    }

    /**
     * The position goes straight to the carousel, with no bounds check here.
     */
    fun setSelectedItem(position: Int) {
        binding.carousel.currentPosition = position
    }
}
