/*
 * A RelativeLayout form field that switches between three looks: empty (a name placeholder),
 * filled (a name and value pair) and error (an error icon and a message). The constructor requires
 * eight child views in a fixed order, wraps them in MultiLayoutBinding, fills the texts, icon and
 * optional background from styled attributes, and sets a height that depends on screen size. The
 * private extension properties at the end map the binding's generic slots to these views.
 * setValue, setError and showErrorState each set the placeholder and filled visibility, the icon
 * and error-icon visibility, and the background, so the look comes from whichever of them ran
 * last.
 */
package eu.garlatra.customer.views.customviews

import util.ActivityUtils
import android.content.Context
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import app.ui.binding.MultiLayoutBinding
import com.quanomex.valueclubcard.R
import createnewpassword.FieldTextWatcher
import app.di2.StyleableAttributes
import views.ViewFinder

class CustomComponent : RelativeLayout {
    /**
     * Set only on the constructor's success path; otherwise the constructor throws, so after
     * construction it is never null.
     */
    private val binding: MultiLayoutBinding?

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs) {
        val view = LayoutInflater.from(context)
            .inflate(R.layout.custom_checkout_component, this, false)
        addView(view)
        // UI References.
        var missingId = R.id.img_icon
        val img_icon = ViewFinder.findChildViewById(view, R.id.img_icon) as ImageView?
        if (img_icon != null) {
            missingId = R.id.img_icon_error
            val img_icon_error = ViewFinder.findChildViewById(view, R.id.img_icon_error) as ImageView?
            if (img_icon_error != null) {
                // The inflated root is passed into two slots of the binding below, while
                // layout_google_pay, layout_icon and layout_main only have to exist and are not
                // passed on.
                val layout = view as RelativeLayout
                missingId = R.id.layout_google_pay
                val layout_google_pay = ViewFinder.findChildViewById(view, R.id.layout_google_pay) as LinearLayout?
                if (layout_google_pay != null) {
                    missingId = R.id.layout_icon
                    val layout_icon = ViewFinder.findChildViewById(view, R.id.layout_icon) as RelativeLayout?
                    if (layout_icon != null) {
                        missingId = R.id.layout_main
                        val layout_main = ViewFinder.findChildViewById(view, R.id.layout_main) as RelativeLayout?
                        if (layout_main != null) {
                            missingId = R.id.ll_fill_layout
                            val ll_fill_layout = ViewFinder.findChildViewById(view, R.id.ll_fill_layout) as LinearLayout?
                            if (ll_fill_layout != null) {
                                missingId = R.id.tv_fil_name
                                val tv_fil_name = ViewFinder.findChildViewById(view, R.id.tv_fil_name) as TextView?
                                if (tv_fil_name != null) {
                                    missingId = R.id.tv_name
                                    val tv_name = ViewFinder.findChildViewById(view, R.id.tv_name) as TextView?
                                    if (tv_name != null) {
                                        missingId = R.id.tv_value
                                        val tv_value = ViewFinder.findChildViewById(view, R.id.tv_value) as TextView?
                                        if (tv_value != null) {
                                            this.binding = MultiLayoutBinding(
                                                layout,
                                                img_icon,
                                                img_icon_error,
                                                layout, ll_fill_layout,
                                                tv_fil_name,
                                                tv_name,
                                                tv_value
                                            )

                                            // Fill in the data
                                            val typedArray =
                                                context.obtainStyledAttributes(attrs, StyleableAttributes.attrIdsF)
                                            try {
                                                // Indexes into StyleableAttributes.attrIdsF: 0
                                                // background, 1 icon, 2 name, 3 value.
                                                val icon: Drawable? = typedArray.getDrawable(1)
                                                val name: String? = typedArray.getString(2)
                                                val value: String? = typedArray.getString(3)
                                                val background: Drawable? = typedArray.getDrawable(0)
                                                binding?.run {
                                                    // The same name goes into both the placeholder and
                                                    // the filled name label, so either state shows it
                                                    // until setError overwrites the placeholder.
                                                    filName.text = name
                                                    this.name.text = name
                                                    this.value.text = value
                                                    this.icon.setImageDrawable(icon)
                                                    // An unset background attribute keeps the layout's
                                                    // own background.
                                                    if (background != null) {
                                                        this.container.background = background
                                                    }
                                                    // Applies the initial height; it needs the binding
                                                    // assigned just above.
                                                    updateHeight()
                                                }
                                            } finally {
                                                typedArray.recycle()
                                            }
                                            return
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        throw NullPointerException("Missing required view with ID: ${view.resources.getResourceName(missingId)}")
    }

    /**
     * Converts dp to pixels by density: 80 dp on large screens, otherwise 63 dp; at density 2.0
     * that gives 160 or 126 pixels. The cast requires the container's layout params to be
     * RelativeLayout.LayoutParams.
     */
    fun updateHeight() {
        binding?.run {
            val params = this.container.layoutParams as RelativeLayout.LayoutParams
            if (ActivityUtils.isLargeScreen(this@CustomComponent.context)) params.height =
                (80 * resources.displayMetrics.density).toInt() else params.height =
                (63 * resources.displayMetrics.density).toInt()
            // The params are assigned back so the view takes the new height on its next layout
            // pass.
            this.container.layoutParams = params
        }
    }

    /** The field's outer layout (the inflated root), whose background shows the state. */
    val layout: View?
        get() = binding?.container

    /**
     * Returns the value label's text trimmed, for example " 12 " becomes "12". setValue(null) or
     * setValue("") leaves the old text in place, so this can still return an earlier value while
     * the placeholder shows.
     */
    fun getValue(): String {
        return binding!!.value.text.toString().trim()
    }

    /**
     * Writes the message into the placeholder label, replacing the name. Nothing puts the name
     * back, so a later setValue(null) shows the message text in the normal look.
     */
    fun setError(error: String) {
        if (binding != null) {
            binding.filName.text = error
            binding.fillLayout.visibility = GONE
            binding.filName.visibility = View.VISIBLE
            binding.iconError.visibility = View.VISIBLE
            binding.icon.visibility = GONE
            binding.container.setBackgroundResource(R.drawable.background_component_error)
        }
    }

    /**
     * Same visibility switch as setError, but it keeps the placeholder's current text and uses the
     * gray error background.
     */
    fun showErrorState() {
        binding?.run {
            this.fillLayout.visibility = GONE
            this.filName.visibility = View.VISIBLE
            this.iconError.visibility = View.VISIBLE
            this.icon.visibility = GONE
            this.container.setBackgroundResource(R.drawable.background_component_gray_error)
        }
    }

    fun setOnTextChangeListener(changeListener: (String) -> Unit) {
        binding?.run {
            // Each call adds another watcher to the value label and never removes earlier ones, so
            // every listener registered so far keeps receiving changes, including those made by
            // setValue.
            val fieldTextWatcher = FieldTextWatcher(changeListener, 8)
            value.addTextChangedListener(fieldTextWatcher)
        }
    }

    /**
     * Colours only the placeholder label, which also carries error messages.
     */
    fun setTextColor(textColor: Int) {
        binding?.filName?.setTextColor(textColor)
    }

    /**
     * Null or empty shows the placeholder, otherwise the filled row with the new value. Either way
     * the normal background and icon return, which clears any earlier setError or showErrorState.
     */
    fun setValue(value: String?) {
        binding?.run {
            if (value == null || value.isEmpty()) {
                this.fillLayout.visibility = GONE
                this.filName.visibility = View.VISIBLE
            } else {
                this.fillLayout.visibility = View.VISIBLE
                this.filName.visibility = GONE
                this.value.text = value
            }
            this.container.setBackgroundResource(R.drawable.background_input_normal)
            this.iconError.visibility = GONE
            this.icon.visibility = View.VISIBLE
        }
    }
}

// The component's views in MultiLayoutBinding (variant 2), which keeps them in its generic slots.
private val MultiLayoutBinding.icon get() = iconView as ImageView
/**
 * Each getter casts on every read, so a slot holding another view type throws ClassCastException
 * where it is used.
 */
private val MultiLayoutBinding.iconError get() = primaryView as ImageView
private val MultiLayoutBinding.fillLayout get() = rootLayout as LinearLayout
private val MultiLayoutBinding.filName get() = titleView as TextView
private val MultiLayoutBinding.name get() = footerView as TextView
private val MultiLayoutBinding.value get() = listView as TextView
