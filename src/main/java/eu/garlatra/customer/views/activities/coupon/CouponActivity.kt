/*
 * Copies the checkout or membership context from the launch extras into plain fields. Apply clicks
 * go to ClickListener kind 3, and both the coupon result and the error stream of the view model go
 * to CouponResultObserver. The observers' mode is fixed when they are registered, so the extras
 * must be read first. Without extras, every field keeps its default.
 */
package eu.garlatra.customer.views.activities.coupon

import android.os.Bundle
import android.widget.Button
import android.widget.LinearLayout
import android.widget.TextView
import androidx.activity.viewModels
import app.activity.BaseActivity
import app.coupon.CouponResultObserver
import app.coupon.CouponViewModel
import app.ui.binding.CafeRowBinding
import clicks.ClickListener
import com.quanomex.valueclubcard.R
import eu.garlatra.customer.views.customviews.CustomTextInputEditText
import eu.garlatra.customer.views.customviews.ToolbarBack

/**
 * Enter a voucher code: for an order at checkout (the order's price, slot, tip and address come
 * in the extras) or for a membership (tag_is_from_membership, tag_membership_id). The result goes
 * back with code 40 (CouponResultObserver).
 */
class CouponActivity : BaseActivity() {

    companion object {
        @JvmField
        val DEFAULT_VALUE = 0
    }

    /** rootGroup = the screen, payload = toolbar, headerView = note, bodyView = code input, footerView = apply button. */
    var binding: CafeRowBinding? = null

    /**
     * The view model is scoped to this activity, so it survives rotation while the observers below
     * are registered again on the new instance.
     */
    val viewModel: CouponViewModel by viewModels()

    var isMembership = false
    var membershipId: Int? = null
    var price = 0.0
    var isLongSlot: Boolean? = null
    var deliveryPriceId: Int? = null
    var tipPercent = 0
    var isCustomTip = false
    var userAddressId = 0
    var items = ArrayList<Int>()
    var deliveryDate: String? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_coupon)
        val root = findViewById<LinearLayout>(R.id.layout_activity_coupon_root)
        val toolbar = findViewById<ToolbarBack>(R.id.toolbar_activity_coupon)
        val note = findViewById<TextView>(R.id.label_activity_coupon_note)
        val input = findViewById<CustomTextInputEditText>(R.id.input_activity_coupon_code)
        val apply = findViewById<Button>(R.id.action_activity_coupon_apply)
        binding = CafeRowBinding(root, toolbar, note, input, apply, 0)

        intent.extras?.let { extras ->
            isMembership = extras.getBoolean("tag_is_from_membership", false)
            // containsKey separates a missing id, which stays null, from a present one, and the
            // nullable cast also accepts a stored null.
            membershipId = if (extras.containsKey("tag_membership_id")) extras.get("tag_membership_id") as Int? else null
            price = extras.getDouble("tag_subtotal", 0.0)
            // getBoolean alone would turn a missing key into false, so a missing key is kept as
            // null instead.
            isLongSlot = if (extras.containsKey("tag_is_long_slot")) extras.getBoolean("tag_is_long_slot") else null
            deliveryPriceId = extras.get("tag_delivery_id") as Int?
            tipPercent = (extras.get("tag_tip_percent") as Int?) ?: 0
            isCustomTip = (extras.get("tag_tip_is_custom") as Boolean?) ?: false
            userAddressId = (extras.get("tag_user_address_id") as Int?) ?: 0
            // A missing list becomes an empty one, so items is never null.
            items = extras.getIntegerArrayList("tag_coupon_ids") ?: ArrayList()
            deliveryDate = extras.getString("tag_delivery_date")
            note.text = extras.getString("tag_physical_voucher_note")
        }

        toolbar.setOnBackPressListener { finish() }
        // The code is sent by clicks.ClickListener kind 3; the answer comes back on the view model.
        apply.setOnClickListener(ClickListener(this, 3))
        // isMembership is read once here, so the extras must already be parsed, and both streams
        // get the same mode.
        viewModel.couponLiveData.observe(this, CouponResultObserver(this, if (isMembership) 1 else 0))
        viewModel.errorLiveData.observe(this, CouponResultObserver(this, if (isMembership) 1 else 0))
    }
}
