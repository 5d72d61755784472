/*
 * Two-tab selector whose top and bottom TextViews act as tabs. Init inflates the layout, binds
 * both tabs or throws naming the first one missing, and gives each tab a click listener built with
 * its index. Selection in code goes through performClick, so it takes the same listener path as a
 * tap. The selectedTab and tabSelectListener fields are exposed so those Java listeners can read
 * them.
 */
package eu.garlatra.customer.views.customviews.giftCard

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.LinearLayout
import android.widget.TextView
import androidx.viewbinding.ViewBindings
import com.quanomex.valueclubcard.R
import app.ui.binding.VoucherAmountBinding
import enums.Currency2 as Currency
import enums.DeliveryMethod
import giftcard.listeners.TabSelectionListener
import giftcard.listeners.TabSelectorClickListener

class CustomTabSelector(context: Context, attrs: AttributeSet) : LinearLayout(context, attrs) {

    @JvmField
    val binding: VoucherAmountBinding?

    @JvmField
    var selectedTab: Int = 1
    /**
     * Set only through setOnTabSelectListener and never called within this class; the click
     * listeners receive this view and can read it.
     */
    @JvmField
    var tabSelectListener: TabSelectionListener? = null

    init {
        val inflater = LayoutInflater.from(context)
        val view = inflater.inflate(R.layout.custom_tab_selector, this, false)
        addView(view)
        // Resolve the two tabs; the first one that is missing is reported by its resource name
        var missingId = R.id.tab1_custom_tab_selector
        // missingId is advanced before the second lookup, so the exception names the tab that was
        // actually missing.
        binding = run {
            val firstTab = ViewBindings.findChildViewById<TextView>(view, missingId) ?: return@run null
            missingId = R.id.tab2_custom_tab_selector
            val secondTab = ViewBindings.findChildViewById<TextView>(view, missingId) ?: return@run null
            VoucherAmountBinding(view as LinearLayout, firstTab, secondTab, 2)
        } ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(missingId))

        // Index 0 belongs to the top tab and index 1 to the bottom tab; the setSelectedTab
        // overloads depend on this order.
        binding?.topAmountView?.setOnClickListener(TabSelectorClickListener(this, context, 0))
        binding?.bottomAmountView?.setOnClickListener(TabSelectorClickListener(this, context, 1))
    }

    fun setOnTabSelectListener(pOnTabSelectListener: TabSelectionListener) {
        this.tabSelectListener = pOnTabSelectListener
    }

    fun setSelectedTab(deliveryType: DeliveryMethod) {
        if (deliveryType === DeliveryMethod.Email) {
            // performClick runs the tab's registered listener just as a tap would.
            binding?.topAmountView?.performClick()
        } else {
            binding?.bottomAmountView?.performClick()
        }
    }

    fun setSelectedTab(currency: Currency) {
        // Any currency other than Euro selects the bottom tab.
        if (currency === Currency.Euro) {
            binding?.topAmountView?.performClick()
        } else {
            binding?.bottomAmountView?.performClick()
        }
    }
}
