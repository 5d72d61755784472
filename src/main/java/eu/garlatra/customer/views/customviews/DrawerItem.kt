/*
 * Builds a drawer row from an inflated layout holding an icon and a label, then fills both from
 * XML attributes. The first init block finds the child views and stores them in binding. The
 * second reads the styled attributes and calls setName and setImageResource, which read binding,
 * so the two blocks must keep this order. Callers then switch the row background with setClicked
 * and attach a click handler to the inner row through setItemOnClickListener.
 */
package eu.garlatra.customer.views.customviews

import android.content.Context
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import app.ui.binding.ContentBinding
import com.quanomex.valueclubcard.R
import compat.ContextCompatHelper
import views.ViewFinder
import app.di2.StyleableAttributes

class DrawerItem @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
) :
    LinearLayout(context, attrs, 0) {

    private val binding: ContentBinding

    // Inflates the layout and binds its child views; a missing view aborts construction.
    init {
        // Inflating with this as parent, but not attached, gives the row layout params suited to a
        // LinearLayout; addView then makes it the only child.
        val view = LayoutInflater.from(context).inflate(R.layout.custom_drawer_item, this, false)
        addView(view)
        val layout = view as LinearLayout
        // missingId is moved to each id just before its lookup, and a later lookup runs only when
        // the earlier one succeeded. On failure it therefore names the first absent view: if the
        // icon is found but the label is not, the label id is reported.
        var missingId = R.id.img_activity_drawer
        val image = ViewFinder.findChild(view, R.id.img_activity_drawer) as ImageView?
        var label: TextView? = null
        if (image != null) {
            missingId = R.id.label_activity_drawer
            label = ViewFinder.findChild(view, R.id.label_activity_drawer) as TextView?
        }
        if (image == null || label == null) {
            val resourceName = view.resources.getResourceName(missingId)
            throw NullPointerException("Missing required view with ID: " + resourceName)
        }
        // The inner root fills the first two slots of the binding.
        binding = ContentBinding(layout, layout, image, label, 5)
    }

    init {
        val styleable =
            context.obtainStyledAttributes(attrs, StyleableAttributes.drawerItemAttrIds)
        try {
            // Indexes 1 and 0 are positions in StyleableAttributes.drawerItemAttrIds; an absent
            // attribute yields null, and a null drawable hides the icon below.
            val name = styleable.getString(1)
            val imageDrawable =
                styleable.getDrawable(0)

            setName(name)

            setImageResource(imageDrawable)

        } finally {
            // Recycling in finally returns the TypedArray even if a setter throws.
            styleable.recycle()
        }
    }

    /**
     * true picks mainBackground and false picks secondaryBackground; the color is resolved for the
     * current context and applied to the inner row, not to this outer view.
     */
    fun setClicked(clicked: Boolean) {
        val background = ContextCompatHelper.getColor(
            context,
            if (clicked) R.color.mainBackground else R.color.secondaryBackground
        )

        (binding.firstView as LinearLayout).setBackgroundColor(background)
    }


    /**
     * A null drawable makes the icon INVISIBLE, so it still takes its space and the label keeps
     * its position.
     */
    fun setImageResource(imageDrawable: Drawable?) {
        if (imageDrawable == null) {
           (binding.secondImage as ImageView).visibility = View.INVISIBLE
        } else {
            (binding.secondImage as ImageView).setImageDrawable(imageDrawable)
        }

    }

    /**
     * The listener goes on the inner row that fills this view; null clears it.
     */
    fun setItemOnClickListener(clickListener: OnClickListener?) {
        (binding.firstView as LinearLayout).setOnClickListener(clickListener)
    }

    /**
     * Sets the item's label text.
     *
     * @param name Text shown on the item
     */
    fun setName(name: String?) {
        (binding.label as TextView).text = name
    }

}

// The item's views in ContentBinding (variant 5): the root row (firstView), the icon and the label.
private val ContentBinding.secondImage get() = secondView
private val ContentBinding.label get() = thirdView
