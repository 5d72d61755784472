/*
 * Renders an order's progress card inside this LinearLayout. The constructor inflates the layout
 * and builds the binding by hand, and the small setters then fill single labels. updateOrderState
 * does the main work: it maps a state key to 0..5 and redraws the status badge, the four-step
 * progress row, the shopper message, the delivery title, the price label and the rating section
 * together. The price is only held in a field, so setOrderItemTotalPrice must be called before
 * updateOrderState for it to show. onRatingClicked is read only when the rate section is tapped,
 * so it may be set before or after the state is drawn.
 */
package eu.garlatra.customer.views.customviews

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import app.dialogs.Action
import com.quanomex.valueclubcard.R
import androidx.viewbinding.ViewBindings as ViewFinder
import app.forms.AppUtils
import app.util.ViewUtils
import com.quanomex.valueclubcard.databinding.CustomOrderTrackerBinding
import adapters.PlaceholderClickListener
import app.forms.DateUtils2

class CustomOrderTracker(
    context: Context, attrs: AttributeSet?
) : LinearLayout(context, attrs) {

    /**
     * Assigned once in init from inflateBinding, which either returns a binding or throws, so
     * after construction it is never null despite the nullable type.
     */
    private val binding: CustomOrderTrackerBinding?
    private var currentState = NO_STATE
    /**
     * Set by setOrderItemTotalPrice and read only when updateOrderState runs; null hides the price
     * label.
     */
    private var orderItemTotalPrice: Double? = null
    /**
     * Run when the unrated rate section is tapped in the delivered state; while it is null, a tap
     * does nothing.
     */
    @JvmField
    var onRatingClicked: Action? = null

    init {
        binding = inflateBinding()
    }

    /**
     * A null ID leaves the previous order number text in place; otherwise the ID is formatted into
     * label_order_num.
     */
    fun setOrderID(orderID: Int?) {
        if (binding != null) {
            if (orderID != null) {
                binding?.labelCustomOrderTrackerOrderNumber?.let {
                    ViewUtils.setFormattedText(it, R.string.label_order_num, orderID)
                }
            }
        }
    }

    /**
     * String version of the Int overload, with the same rule that null changes nothing.
     */
    fun setOrderID(orderID: String?) {
        if (binding != null) {
            if (orderID != null) {
                binding?.labelCustomOrderTrackerOrderNumber?.let {
                    ViewUtils.setFormattedText(it, R.string.label_order_num, orderID)
                }
            }
        }
    }

    /**
     * Redraws the whole card for one state. Each call first resets the shared parts: all four
     * steps get weight 0 and the disabled background, the progress row is hidden and the price
     * label is redone. The branch for the mapped state then turns on only what it needs, so a
     * repeated call leaves no stale highlighted step. A mapped value outside 0..5 runs no branch:
     * the progress row stays hidden, the badge and rating sections keep their previous look, and
     * the shopper label gets the unformatted default message.
     */
    fun updateOrderState(stateKey: Int?, shopperName: String?, rating: Int?) {
        // The branches below compare the mapped value, not stateKey itself, and the same value is
        // kept in currentState.
        val orderLogState = AppUtils.voucherCategoryIndex(stateKey)
        currentState = orderLogState
        if (binding != null) {
            // These defaults are used when no branch overrides them; the default track message is
            // fetched without a shopper argument.
            var trackMsg = context.getString(R.string.label_x_started_shopping)
            var deliveryEstimation = context.getString(R.string.label_estimated_delivery_track)

            // The !! is backed by inflateBinding, which throws during construction if any step
            // view is missing.
            val stateView1 = binding?.stateItemOrderTracker1!!
            // With every step at weight 0, the one step later given weight 1 takes all of the
            // spare space in the progress row.
            setViewWeight(stateView1, 0.0f)

            val stateView2 = binding?.stateItemOrderTracker2!!
            setViewWeight(stateView2, 0.0f)

            val stateView3 = binding?.stateItemOrderTracker3!!
            setViewWeight(stateView3, 0.0f)

            val stateView4 = binding?.stateItemOrderTracker4!!
            setViewWeight(stateView4, 0.0f)

            // Start with all disabled states
            stateView1.setBackgroundResource(R.drawable.background_custom_order_tracker_disabled)
            stateView2.setBackgroundResource(R.drawable.background_custom_order_tracker_disabled)
            stateView3.setBackgroundResource(R.drawable.background_custom_order_tracker_disabled)
            stateView4.setBackgroundResource(R.drawable.background_custom_order_tracker_disabled)

            // Weight of the selected state item
            val enabledWeight = 1.0f
            // Handle orderItemTotalPrice
            orderItemTotalPrice?.let {
                // With a price such as 12.5, the value goes through formatTwoDecimals and then
                // formatPriceStringWithPattern with the euro sign string, and the label is shown.
                binding?.labelCustomOrderTrackerOrderItemsPrice?.run {
                    text = DateUtils2.formatPriceStringWithPattern(
                        DateUtils2.formatTwoDecimals(it),
                        context.getString(R.string.label_euro_sign)
                    )
                    visibility = View.VISIBLE
                }
            }?: run {
                // Handle the case where orderItemTotalPrice is null
                binding?.labelCustomOrderTrackerOrderItemsPrice?.visibility = View.GONE
            }
            binding?.let {
                // The row is hidden up front, and only states 1, 2 and 3 make it visible again, so
                // the step views touched in state 4 stay hidden.
                it.layoutCustomOrderTrackerProgress.visibility = GONE
                val rateSection = it.layoutCustomOrderTrackerRateSection
                val ratedSection = it.layoutCustomOrderTrackerRateSectionRated
                val txtShopperName = it.labelCustomOrderTrackerShopperName
                val txtStateName = it.labelCustomOrderTrackerOrderProgress
                // States 0 to 5 are checked one by one, and each branch sets its own rating
                // sections, badge text and badge background.
                if (orderLogState == 0) {
                    // No state yet: order placed
                    ratedSection.visibility = GONE
                    rateSection.visibility = GONE
                    txtStateName.text = context.getString(R.string.label_placed)
                    txtStateName.setBackgroundResource(R.drawable.background_alert_neutral)

                    txtShopperName.visibility = GONE
                } else if (orderLogState == 1) {
                    // Order started
                    ratedSection.visibility = GONE
                    rateSection.visibility = GONE
                    it.layoutCustomOrderTrackerProgress.visibility = VISIBLE
                    txtShopperName.visibility = VISIBLE
                    // A null or empty shopper name falls back to label_your_shopper, so the
                    // formatted message always has a name; states 2 and 3 apply the same fallback.
                    val shopperLabel =
                        if (shopperName.orEmpty().isEmpty()) context.getString(R.string.label_your_shopper) else shopperName
                    trackMsg = context.getString(R.string.label_x_started_shopping, shopperLabel)

                    // Step 1 gets the weight and the selected background, so it alone widens,
                    // while steps 2 to 4 stay disabled.
                    setViewWeight(stateView1, enabledWeight)
                    stateView1.setBackgroundResource(R.drawable.background_custom_order_tracker_selected)

                    txtStateName.text = context.getString(R.string.label_in_progress)
                    txtStateName.setBackgroundResource(R.drawable.background_alert_warning)
                } else if (orderLogState == 2) {
                    // Order finished
                    ratedSection.visibility = GONE
                    rateSection.visibility = GONE
                    it.layoutCustomOrderTrackerProgress.visibility = VISIBLE
                    txtShopperName.visibility = VISIBLE
                    val shopperLabel =
                        if (shopperName.orEmpty().isEmpty()) context.getString(R.string.label_your_shopper) else shopperName
                    trackMsg = context.getString(R.string.label_x_finished_shopping, shopperLabel)

                    // Transition from state 1 to state 2
                    setViewWeight(stateView2, enabledWeight)
                    // Earlier steps get the enabled background and the current step is selected.
                    // For state 2, step 1 is enabled, step 2 is selected and widened, and steps 3
                    // and 4 stay disabled.
                    stateView1.setBackgroundResource(R.drawable.background_custom_order_tracker_enabled)
                    stateView2.setBackgroundResource(R.drawable.background_custom_order_tracker_selected)

                    txtStateName.text = context.getString(R.string.label_in_progress)
                    txtStateName.setBackgroundResource(R.drawable.background_alert_warning)
                } else if (orderLogState == 3) {
                    // Order on the way
                    ratedSection.visibility = GONE
                    rateSection.visibility = GONE
                    it.layoutCustomOrderTrackerProgress.visibility = VISIBLE
                    txtShopperName.visibility = VISIBLE
                    val shopperLabel =
                        if (shopperName.orEmpty().isEmpty()) context.getString(R.string.label_your_shopper) else shopperName
                    trackMsg =
                        context.getString(R.string.label_x_is_on_their_way, shopperLabel)

                    // Transition from state 2 to state 3
                    setViewWeight(stateView3, enabledWeight)
                    // For state 3, steps 1 and 2 are enabled, step 3 is selected and widened, and
                    // step 4 stays disabled.
                    stateView1.setBackgroundResource(R.drawable.background_custom_order_tracker_enabled)
                    stateView2.setBackgroundResource(R.drawable.background_custom_order_tracker_enabled)
                    stateView3.setBackgroundResource(R.drawable.background_custom_order_tracker_selected)

                    txtStateName.text = context.getString(R.string.label_in_progress)
                    txtStateName.setBackgroundResource(R.drawable.background_alert_warning)
                } else if (orderLogState == 4) {
                    // Order delivered
                    ///////////////
                    // Start of rate section
                    binding?.layoutCustomOrderTrackerRateSectionRated?.visibility = GONE
                    binding?.layoutCustomOrderTrackerRateSection?.visibility = GONE
                    if (currentState == 4) {
                        // Null or 0 counts as not yet rated and shows the tappable rate prompt.
                        // Ratings 1 to 5 show the rated row with that many leading stars filled;
                        // for example, 3 fills stars 1 to 3 and empties 4 and 5. Any other value
                        // leaves both sections hidden.
                        if (rating == 0 || rating == null) {
                            binding?.layoutCustomOrderTrackerRateSection?.visibility = VISIBLE
                        } else if (rating == 1) {
                            binding?.layoutCustomOrderTrackerRateSectionRated?.visibility = VISIBLE
                            binding?.imgCustomOrderTrackerStar1?.setImageResource(R.drawable.ic_rating_star_filled)
                            binding?.imgCustomOrderTrackerStar2?.setImageResource(R.drawable.ic_rating_star_empty)
                            binding?.imgCustomOrderTrackerStar3?.setImageResource(R.drawable.ic_rating_star_empty)
                            binding?.imgCustomOrderTrackerStar4?.setImageResource(R.drawable.ic_rating_star_empty)
                            binding?.imgCustomOrderTrackerStar5?.setImageResource(R.drawable.ic_rating_star_empty)
                        } else if (rating == 2) {
                            binding?.layoutCustomOrderTrackerRateSectionRated?.visibility = VISIBLE
                            binding?.imgCustomOrderTrackerStar1?.setImageResource(R.drawable.ic_rating_star_filled)
                            binding?.imgCustomOrderTrackerStar2?.setImageResource(R.drawable.ic_rating_star_filled)
                            binding?.imgCustomOrderTrackerStar3?.setImageResource(R.drawable.ic_rating_star_empty)
                            binding?.imgCustomOrderTrackerStar4?.setImageResource(R.drawable.ic_rating_star_empty)
                            binding?.imgCustomOrderTrackerStar5?.setImageResource(R.drawable.ic_rating_star_empty)
                        } else if (rating == 3) {
                            binding?.layoutCustomOrderTrackerRateSectionRated?.visibility = VISIBLE
                            binding?.imgCustomOrderTrackerStar1?.setImageResource(R.drawable.ic_rating_star_filled)
                            binding?.imgCustomOrderTrackerStar2?.setImageResource(R.drawable.ic_rating_star_filled)
                            binding?.imgCustomOrderTrackerStar3?.setImageResource(R.drawable.ic_rating_star_filled)
                            binding?.imgCustomOrderTrackerStar4?.setImageResource(R.drawable.ic_rating_star_empty)
                            binding?.imgCustomOrderTrackerStar5?.setImageResource(R.drawable.ic_rating_star_empty)
                        } else if (rating == 4) {
                            binding?.layoutCustomOrderTrackerRateSectionRated?.visibility = VISIBLE
                            binding?.imgCustomOrderTrackerStar1?.setImageResource(R.drawable.ic_rating_star_filled)
                            binding?.imgCustomOrderTrackerStar2?.setImageResource(R.drawable.ic_rating_star_filled)
                            binding?.imgCustomOrderTrackerStar3?.setImageResource(R.drawable.ic_rating_star_filled)
                            binding?.imgCustomOrderTrackerStar4?.setImageResource(R.drawable.ic_rating_star_filled)
                            binding?.imgCustomOrderTrackerStar5?.setImageResource(R.drawable.ic_rating_star_empty)
                        } else if (rating == 5) {
                            binding?.layoutCustomOrderTrackerRateSectionRated?.visibility = VISIBLE
                            binding?.imgCustomOrderTrackerStar1?.setImageResource(R.drawable.ic_rating_star_filled)
                            binding?.imgCustomOrderTrackerStar2?.setImageResource(R.drawable.ic_rating_star_filled)
                            binding?.imgCustomOrderTrackerStar3?.setImageResource(R.drawable.ic_rating_star_filled)
                            binding?.imgCustomOrderTrackerStar4?.setImageResource(R.drawable.ic_rating_star_filled)
                            binding?.imgCustomOrderTrackerStar5?.setImageResource(R.drawable.ic_rating_star_filled)
                        }
                    }

                    // This replaces the listener set in inflateBinding each time the delivered
                    // state is drawn. onRatingClicked is read at tap time, so a callback assigned
                    // later is still used.
                    binding?.layoutCustomOrderTrackerRateSection?.setOnClickListener {
                        onRatingClicked?.run()
                    }
                    // End of rate section
                    ///////////////

                    txtShopperName.visibility = GONE
                    // Step 4 is marked selected, but the progress row stays hidden in this state,
                    // and steps 1 to 3 keep the disabled background from the reset.
                    stateView4.setBackgroundResource(R.drawable.background_custom_order_tracker_selected)
                    deliveryEstimation = context.getString(R.string.label_completed_delivery_track)

                    txtStateName.text = context.getString(R.string.label_completed)
                    txtStateName.setBackgroundResource(R.drawable.background_alert_success)
                } else if (orderLogState == 5) {
                    // Order canceled
                    ratedSection.visibility = GONE
                    rateSection.visibility = GONE
                    // A canceled order swaps the delivery title for the canceled text and hides
                    // both the shopper message and the progress row.
                    deliveryEstimation = context.getString(R.string.label_order_canaceled_track)

                    txtStateName.text = context.getString(R.string.label_canceled)
                    txtStateName.setBackgroundResource(R.drawable.background_alert_error)

                    it.layoutCustomOrderTrackerProgress.visibility = GONE
                    txtShopperName.visibility = GONE
                }
                // The message is written in every case, even when the label is hidden, so it
                // always matches the last call.
                txtShopperName.text = trackMsg
                it.labelCustomOrderTrackerDeliveryEstimationTitle.text = deliveryEstimation
            }
        }
    }

    /**
     * The text is passed through as is, including null, with no formatting here.
     */
    fun setDeliveryDateTime(deliveryTime: String?) {
        if (binding != null) {
            if (binding?.labelCustomOrderTrackerDeliveryTime != null) {
                binding?.labelCustomOrderTrackerDeliveryTime?.text = deliveryTime
            }
        }
    }

    /**
     * Has the same effect as assigning the public onRatingClicked field.
     */
    fun setOnRatingClicked(pOnRatingClicked: Action) {
        onRatingClicked = pOnRatingClicked
    }

    /**
     * Inflates custom_order_tracker without attaching it and then adds it, so the layout's root
     * sits inside this LinearLayout. Each required child is looked up by ID. A missing one makes
     * construction fail with a NullPointerException that names the resource, and the final cast
     * fails if the layout root is not a LinearLayout.
     */
    private fun inflateBinding(): CustomOrderTrackerBinding {
        val view =
            LayoutInflater.from(context).inflate(R.layout.custom_order_tracker, this, false) as View
        addView(view)

        // Throws when the inflated layout lacks a required child view
        fun <T : View> requireChild(id: Int): T =
            ViewFinder.findChildViewById<T>(view, id)
                ?: throw NullPointerException(
                    "Missing required view with ID: " + view.resources.getResourceName(id)
                )

        val star1 = requireChild<ImageView>(R.id.img_custom_order_tracker_star_1)
        val star2 = requireChild<ImageView>(R.id.img_custom_order_tracker_star_2)
        val star3 = requireChild<ImageView>(R.id.img_custom_order_tracker_star_3)
        val star4 = requireChild<ImageView>(R.id.img_custom_order_tracker_star_4)
        val star5 = requireChild<ImageView>(R.id.img_custom_order_tracker_star_5)
        val labelCustomOrderTrackerDeliveryEstimationTitle =
            requireChild<TextView>(R.id.label_custom_order_tracker_delivery_estimation_title)
        val labelCustomOrderTrackerDeliveryTime =
            requireChild<TextView>(R.id.label_custom_order_tracker_delivery_time)
        val labelCustomOrderTrackerOrderItemsPrice =
            requireChild<TextView>(R.id.label_custom_order_tracker_order_items_price)
        val labelCustomOrderTrackerOrderNumber =
            requireChild<TextView>(R.id.label_custom_order_tracker_order_number)
        val labelCustomOrderTrackerOrderProgress =
            requireChild<TextView>(R.id.label_custom_order_tracker_order_progress)
        val labelCustomOrderTrackerShopperName =
            requireChild<TextView>(R.id.label_custom_order_tracker_shopper_name)
        val layoutCustomOrderTrackerProgress =
            requireChild<LinearLayout>(R.id.layout_custom_order_tracker_progress)
        val layoutCustomOrderTrackerRateSection =
            requireChild<LinearLayout>(R.id.layout_custom_order_tracker_rate_section)
        val layoutCustomOrderTrackerRateSectionRated =
            requireChild<LinearLayout>(R.id.layout_custom_order_tracker_rate_section_rated)
        val stateItemOrderTracker1 = requireChild<View>(R.id.state_item_order_tracker_1)
        val stateItemOrderTracker2 = requireChild<View>(R.id.state_item_order_tracker_2)
        val stateItemOrderTracker3 = requireChild<View>(R.id.state_item_order_tracker_3)
        val stateItemOrderTracker4 = requireChild<View>(R.id.state_item_order_tracker_4)
        // This is the first click listener on the rate section; updateOrderState replaces it
        // whenever the delivered state is drawn.
        layoutCustomOrderTrackerRateSection.setOnClickListener(PlaceholderClickListener(1))

        return CustomOrderTrackerBinding(
            view as LinearLayout,
            star1,
            star2,
            star3,
            star4,
            star5,
            labelCustomOrderTrackerDeliveryEstimationTitle,
            labelCustomOrderTrackerDeliveryTime,
            labelCustomOrderTrackerOrderItemsPrice,
            labelCustomOrderTrackerOrderNumber,
            labelCustomOrderTrackerOrderProgress,
            labelCustomOrderTrackerShopperName,
            layoutCustomOrderTrackerProgress,
            layoutCustomOrderTrackerRateSection,
            layoutCustomOrderTrackerRateSectionRated,
            stateItemOrderTracker1,
            stateItemOrderTracker2,
            stateItemOrderTracker3,
            stateItemOrderTracker4
        )
    }

    /**
     * Only views whose params are LinearLayout.LayoutParams get the weight, and any other params
     * are left untouched without error. Setting layoutParams again makes the view request a new
     * layout.
     */
    private fun setViewWeight(view: View, weight: Float) {
        val layoutParams = view.layoutParams
        val linearLayoutParams = layoutParams as? LayoutParams
        linearLayoutParams?.let {
            it.weight = weight
            view.layoutParams = it
        }
    }

    /**
     * Only stores the value; call updateOrderState afterwards to show or hide the price label.
     */
    fun setOrderItemTotalPrice(price: Double?) {
        orderItemTotalPrice = price
    }

    /**
     * Only NO_STATE is a constant here; the other listed numbers are the mapped values that
     * updateOrderState compares against.
     */
    companion object {
        // Order states
        // 0 --- no state
        // 1 --- order started
        // 2 --- order finished
        // 3 --- order on the way
        // 4 --- order delivered
        // 5 --- order canceled
        const val NO_STATE = 0
    }
}
