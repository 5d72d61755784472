package eu.garlatra.customer.views.customviews

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.EditText
import android.widget.LinearLayout
import com.quanomex.valueclubcard.databinding.ToolbarActionBinding

/**
 * Toolbar of the shop's list screens (search, categories, favourites, store): back button, a
 * container for a screen's own view (the search field), a search icon and the basket with its
 * item count.
 */
class ActionToolbar(context: Context, attrs: AttributeSet?) : LinearLayout(context, attrs) {
    val binding: ToolbarActionBinding? = ToolbarActionBinding.inflate(LayoutInflater.from(context), this, true)

    // The search field a screen put into customViewContainer, if any.
    var searchInput: EditText? = null

    // The same field, under the name the clear button reads.
    val editText: EditText?
        get() = searchInput

    fun setSearchViewText(text: String) {
        searchInput?.setText(text)
        searchInput?.setSelection(text.length)
    }

    fun setOnBackPressListener(listener: OnClickListener) {
        binding?.backButton?.setOnClickListener(listener)
    }

    fun setOnBasketClickListener(listener: OnClickListener) {
        binding?.actionLayout?.setOnClickListener(listener)
    }

    // 0 or less hides the badge.
    fun setCartCount(count: Int) {
        binding?.cartCount?.text = count.toString()
        binding?.cartCount?.visibility = if (count > 0) View.VISIBLE else View.GONE
    }

    fun setRightSearchVisibility(visible: Boolean) {
        binding?.actionIcon?.visibility = if (visible) View.VISIBLE else View.GONE
    }
}
