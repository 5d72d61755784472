/*
 * Shows a three-segment spending progress bar with a text label for a tiered discount, built as a
 * LinearLayout that inflates its layout once and keeps its children in a MultiLayoutBinding. The
 * constructor checks that every required child exists, stores the ones it uses in the binding's
 * generic slots, sets a starting label and wires the arrow to hide the footer. setProgress then
 * shows and sizes the segments by layout weight and rewrites the label for the tier reached, and
 * collapse repeats the arrow's hide action for callers. The private extension properties at the
 * end give the generic binding slots the tracker's own names.
 */
package eu.garlatra.customer.views.customviews

import app.util.ViewUtils
import app.ui.binding.MultiLayoutBinding
import styles.TextStyle2
import styles.applyTextStyle
import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.quanomex.valueclubcard.R
import views.ViewFinder
import java.util.Locale

/**
 * The constructor requires a non-null AttributeSet, so code can't create this view from a context
 * alone; all setup happens in init.
 */
class Custom10off50Tracker(context: Context, attrs: AttributeSet) : LinearLayout(context, attrs) {

    /**
     * Always assigned a non-null binding in init; the nullable type only forces the safe calls
     * used below.
     */
    @JvmField
    val binding: MultiLayoutBinding?

    init {
        // Inflated without attaching and then added explicitly, so the layout's root becomes this
        // view's single child.
        val view = LayoutInflater.from(context).inflate(R.layout.layout_10off50_progress_tracker, this, false)
        addView(view)
        // Every child view below is required; a missing one names its id in the error
        val missingView = { id: Int ->
            NullPointerException("Missing required view with ID: " + view.resources.getResourceName(id))
        }
        val arrowIcon = ViewFinder.findChild(view, R.id.img_cart_progress_tracker_arrow) as ImageView?
            ?: throw missingView(R.id.img_cart_progress_tracker_arrow)
        val segmentOne = ViewFinder.findChild(view, R.id.img_cart_progress_tracker_black1) as ImageView?
            ?: throw missingView(R.id.img_cart_progress_tracker_black1)
        val segmentTwo = ViewFinder.findChild(view, R.id.img_cart_progress_tracker_black2) as ImageView?
            ?: throw missingView(R.id.img_cart_progress_tracker_black2)
        val segmentThree = ViewFinder.findChild(view, R.id.img_cart_progress_tracker_black3) as ImageView?
            ?: throw missingView(R.id.img_cart_progress_tracker_black3)
        // The grey segments are only checked for presence; the binding keeps no reference to them,
        // so nothing here changes them.
        ViewFinder.findChild(view, R.id.img_cart_progress_tracker_grey1) as ImageView?
            ?: throw missingView(R.id.img_cart_progress_tracker_grey1)
        ViewFinder.findChild(view, R.id.img_cart_progress_tracker_grey2) as ImageView?
            ?: throw missingView(R.id.img_cart_progress_tracker_grey2)
        ViewFinder.findChild(view, R.id.img_cart_progress_tracker_grey3) as ImageView?
            ?: throw missingView(R.id.img_cart_progress_tracker_grey3)
        val infoIcon = ViewFinder.findChild(view, R.id.img_cart_progress_tracker_info) as ImageView?
            ?: throw missingView(R.id.img_cart_progress_tracker_info)
        val container = ViewFinder.findChild(view, R.id.item_cart_progress_tracker) as LinearLayout?
            ?: throw missingView(R.id.item_cart_progress_tracker)
        // The layout's root must itself be a LinearLayout, or this cast throws ClassCastException.
        val root = view as LinearLayout
        val labelView = ViewFinder.findChild(view, R.id.label_cart_progress_tracker) as TextView?
            ?: throw missingView(R.id.label_cart_progress_tracker)
        binding = MultiLayoutBinding(root, arrowIcon, segmentOne, segmentTwo, segmentThree, infoIcon, container, labelView, 6)

        // Uses the same format string as setProgress, whose first argument is the amount left to
        // spend and whose second is the discount, here filled with the fixed values 50 and 10.
        val formatStr = context.getString(R.string.label_spend_to_get_10off)
        val s = String.format(Locale.US, formatStr, "50", "10")
        binding?.labelView?.text = s
        // The style is applied after the text is set; binding is non-null here, so let always
        // runs.
        binding?.let { ViewUtils.applyTextStyle(it.labelView, TextStyle2.Body2) }
        // The arrow only collapses: it hides footerView and shows the down arrow, and nothing in
        // this class expands it again.
        binding?.arrowIcon?.setOnClickListener {
            binding?.footerView?.visibility = View.GONE
            binding?.arrowIcon?.setImageResource(R.drawable.ic_arrow_down_white)
        }
    }

    /**
     * Picks a tier from progress and shares the bar width by weight, with the first and second
     * bands spanning 50 units each. Example: 30 gives segment one weight 30, amount 20.00 and
     * discount 10; 75 gives weights 50 and 25, amount 25.00 and discount 20; 120 falls to the last
     * branch with weights 50, 50 and 20, amount 30.00 and discount 30.
     */
    fun setProgress(progress: Float) {
        val discount: String
        val amountToDiscount: Float
        if (progress < 50f) {
            amountToDiscount = 50f - progress
            binding?.segmentOne?.visibility = View.VISIBLE
            binding?.segmentTwo?.visibility = View.GONE
            binding?.segmentThree?.visibility = View.GONE
            // Each segment's parent must be a LinearLayout for this cast; the params are changed
            // in place and then assigned back, so the view is laid out again with the new weight.
            binding?.segmentOne?.layoutParams = (binding?.segmentOne?.layoutParams as LinearLayout.LayoutParams).apply {
                weight = progress
            }
            discount = "10"
        } else if (progress >= 50f && progress < 100f) {
            amountToDiscount = 100f - progress
            binding?.segmentOne?.visibility = View.VISIBLE
            binding?.segmentTwo?.visibility = View.VISIBLE
            binding?.segmentThree?.visibility = View.GONE
            binding?.segmentOne?.layoutParams = (binding?.segmentOne?.layoutParams as LinearLayout.LayoutParams).apply {
                weight = 50f
            }
            binding?.segmentTwo?.layoutParams = (binding?.segmentTwo?.layoutParams as LinearLayout.LayoutParams).apply {
                weight = progress - 50f
            }
            discount = "20"
        } else if (progress >= 150f) {
            amountToDiscount = 0f
            binding?.segmentOne?.visibility = View.VISIBLE
            binding?.segmentTwo?.visibility = View.VISIBLE
            binding?.segmentThree?.visibility = View.VISIBLE
            binding?.segmentOne?.layoutParams = (binding?.segmentOne?.layoutParams as LinearLayout.LayoutParams).apply {
                weight = 50f
            }
            binding?.segmentTwo?.layoutParams = (binding?.segmentTwo?.layoutParams as LinearLayout.LayoutParams).apply {
                weight = 50f
            }
            binding?.segmentThree?.layoutParams = (binding?.segmentThree?.layoutParams as LinearLayout.LayoutParams).apply {
                weight = 50f
            }
            discount = "30"
        } else {
            // Reached for 100 up to below 150: the third segment grows with progress - 100 while
            // the amount counts down towards 150.
            amountToDiscount = 150f - progress
            binding?.segmentOne?.visibility = View.VISIBLE
            binding?.segmentTwo?.visibility = View.VISIBLE
            binding?.segmentThree?.visibility = View.VISIBLE
            binding?.segmentOne?.layoutParams = (binding?.segmentOne?.layoutParams as LinearLayout.LayoutParams).apply {
                weight = 50f
            }
            binding?.segmentTwo?.layoutParams = (binding?.segmentTwo?.layoutParams as LinearLayout.LayoutParams).apply {
                weight = 50f
            }
            binding?.segmentThree?.layoutParams = (binding?.segmentThree?.layoutParams as LinearLayout.LayoutParams).apply {
                weight = progress - 100f
            }
            discount = "30"
        }
        // At or above 150 the label is a fixed string with no amount; below that, the amount is
        // printed with two decimals, so 12.5 left gives 12.50.
        if (progress >= 150f) {
            binding?.labelView?.text = context.getString(R.string.label_you_will_get_30)
        } else {
            val formatStr = context.getString(R.string.label_spend_to_get_10off)
            val label = String.format(Locale.US, formatStr, "%.2f".format(amountToDiscount), discount)
            binding?.labelView?.text = label
        }
    }

    /**
     * Has the same effect as tapping the arrow; it only hides the footer and never shows it.
     */
    fun collapse() {
        binding?.footerView?.visibility = View.GONE
        binding?.arrowIcon?.setImageResource(R.drawable.ic_arrow_down_white)
    }

}

// The tracker's views in MultiLayoutBinding (variant 6), which keeps them in its generic slots
// (its container, item_cart_progress_tracker, is footerView).
private val MultiLayoutBinding.arrowIcon get() = iconView as ImageView
/**
 * Each getter casts on every access, so it throws if the binding's slot holds a view of another
 * type.
 */
private val MultiLayoutBinding.segmentOne get() = container as ImageView
private val MultiLayoutBinding.segmentTwo get() = primaryView as ImageView
private val MultiLayoutBinding.segmentThree get() = secondaryView as ImageView
private val MultiLayoutBinding.labelView get() = listView as TextView
