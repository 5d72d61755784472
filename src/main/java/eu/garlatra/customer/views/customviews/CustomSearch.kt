/*
 * A search box that reads its styled attributes once, inflates either a square or a rounded
 * layout, and then sets text, hint, background, icon and icon position through applyAttributes.
 * Every accessor goes through getCurrentBinding, which returns the rounded binding directly or, in
 * square mode, binds a CustomSearchBinding onto the square layout's root on each call. The
 * useTextView flag decides whether the visible, text-receiving child is the clickable text view or
 * the edit text.
 */
package eu.garlatra.customer.views.customviews

import android.content.Context
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import app.di2.StyleableAttributes
import app.dialogs.SearchShape
import app.ui.binding.CustomSearchBinding
import app.ui.binding.CustomSearchSquareBinding
import com.quanomex.valueclubcard.R

class CustomSearch(context: Context, attrs: AttributeSet) : LinearLayout(context, attrs) {

  private var newBinding: CustomSearchSquareBinding? = null
  private var binding: CustomSearchBinding? = null
  private var shape = SearchShape.ROUNDED // Default to ROUNDED

  // Attributes
  private var layoutMode = 1
  /**
   * Applied to the binding's content layout, not to this view itself.
   */
  private var background: Drawable? = null
  private var initialText: String? = null
  private var hint: String? = null
  private var useTextView: Boolean = false
  private var icon: Drawable? = null

  init {
    orientation = VERTICAL

    // Attributes are read by index into StyleableAttributes.attrIdsI: 6 is the initial text, 4 the
    // hint, 2 useTextView, 1 the layout mode, 0 the icon, 3 the background and 5 the shape.
    val typedArray = context.obtainStyledAttributes(attrs, StyleableAttributes.attrIdsI)
    try {
      initialText = typedArray.getString(6)
      hint = typedArray.getString(4)
      useTextView = typedArray.getBoolean(2, false)
      layoutMode = typedArray.getInt(1, 1)
      icon = typedArray.getDrawable(0)
      background = typedArray.getDrawable(3)

      // Only a shape value of 1 selects SQUARE; 0, any other number or a missing attribute gives
      // ROUNDED.
      shape = if (typedArray.getInt(5, 0) == 1) {
        SearchShape.SQUARE
      } else {
        SearchShape.ROUNDED
      }

      if (shape == SearchShape.SQUARE) {
        newBinding = CustomSearchSquareBinding.inflate(LayoutInflater.from(context), this)
      } else {
        val view = LayoutInflater.from(context).inflate(R.layout.custom_search_view_new, this, false)
        addView(view)
        binding = CustomSearchBinding.bind(view)
      }

      // Must run after a binding exists, since applyAttributes returns early when
      // getCurrentBinding finds none.
      applyAttributes()
    } finally {
      // In finally, so the TypedArray is released even if inflation or applyAttributes throws.
      typedArray.recycle()
    }
  }

  private fun getCurrentBinding(): CustomSearchBinding? {
    return when (shape) {
      SearchShape.ROUNDED -> binding
      // Each call binds again on the square root, so no CustomSearchBinding is kept for the square
      // shape.
      SearchShape.SQUARE -> newBinding?.let { CustomSearchBinding.bind(it.rootLayout) }
    }
  }

  private fun setHint(hint: String?) {
    getCurrentBinding()?.let { binding ->
      if (useTextView) {
        binding.searchClick.text = hint
      } else {
        binding.searchInput.hint = hint
      }
    }
  }

  fun applyAttributes() {
    val binding = getCurrentBinding() ?: return

    initialText?.let { setText(it) }
    hint?.let { setHint(it) }

    // Exactly one of searchInput and searchClick is visible, and it is the same child that setText
    // and setHint write to.
    binding.searchInput.apply {
      if (useTextView) {
        binding.searchClick.visibility = VISIBLE
        visibility = GONE
      } else {
        binding.searchClick.visibility = GONE
        visibility = VISIBLE
      }
    }

    background?.let {
      binding.contentLayout.background = it
    }

    icon?.let {
      binding.searchIcon.setImageDrawable(it)
    }

    when (layoutMode) {
      0 -> {
        val iconLayoutParams = binding.searchIcon.layoutParams as? RelativeLayout.LayoutParams
        iconLayoutParams?.apply {
          removeRule(RelativeLayout.ALIGN_PARENT_END)
          addRule(RelativeLayout.ALIGN_PARENT_START)
          marginStart = resources.getDimensionPixelSize(R.dimen.smPadding)
          marginEnd = 0
          binding.searchIcon.layoutParams = this
          listOf(
            binding.searchInput,
            binding.searchClick
          ).forEach { view ->
            val layoutParams = view.layoutParams as? RelativeLayout.LayoutParams
            layoutParams?.apply {
              // Both horizontal rules are removed before END_OF is added, so the view ends up
              // placed only after the icon.
              removeRule(RelativeLayout.START_OF)
              removeRule(RelativeLayout.END_OF)
              addRule(RelativeLayout.END_OF, binding.searchIcon.id)
              marginStart = resources.getDimensionPixelSize(R.dimen.smPadding)
              marginEnd = resources.getDimensionPixelSize(R.dimen.smPadding)
              view.layoutParams = this
            }
          }
        }
      }
    }
  }

  fun getSearchEditText(): EditText? {
    return getCurrentBinding()?.searchInput
  }

  fun getSearchTextView(): TextView? {
    return getCurrentBinding()?.searchClick
  }

  fun setOnSearchClickListener(listener: View.OnClickListener) {
    // The listener goes on searchClick, which is visible only when useTextView is set.
    getCurrentBinding()?.searchClick?.setOnClickListener(listener)
  }

  fun setText(text: String?) {
    getCurrentBinding()?.let { binding ->
      if (useTextView) {
        binding.searchClick.text = text
      } else {
        binding.searchInput.setText(text)
      }
    }
  }
}

// The search box's container is the binding's rootLayout; the square binding keeps its root in rootView.
private val CustomSearchBinding.contentLayout get() = rootLayout
private val CustomSearchSquareBinding.rootLayout get() = rootView
