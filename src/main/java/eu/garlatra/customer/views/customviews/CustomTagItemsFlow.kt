/*
 * A wrapping tag picker: a FlowLayout is inflated once, and setTags rebuilds one inflated tag view
 * for each string. Each tag is styled as selected or unselected from selectMode, using checkedTags
 * or selectedTag. Styling is decided only while setTags runs, so the mode and the selection must
 * be set before that call for the highlight to match. Each tag label gets a
 * CardNumberClickListener built from this view, the tag and the full list passed in.
 */
package eu.garlatra.customer.views.customviews

import android.annotation.SuppressLint
import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.LinearLayout
import android.widget.TextView
import app.ui.binding.RootLayoutBinding
import com.quanomex.valueclubcard.R
import com.nex3z.flowlayout.FlowLayout
import extensions.configureView
import app.session.CardNumberClickListener
import app.dialogs.SelectMode
import app.dialogs.Marker

class CustomTagItemsFlow (context: Context, attrs: AttributeSet) : LinearLayout(context, attrs) {

    /**
     * A private copy of the last list given to setTags, cleared and refilled on each call.
     */
    private val tags = arrayListOf<String>()
    /**
     * Outside MULTISELECT mode, every tag equal to this value is drawn as selected, so duplicate
     * tags are all highlighted.
     */
    var selectedTag = ""
    @JvmField
    var selectMode: SelectMode = SelectMode.SINGLE_SELECT
    /**
     * Read only in MULTISELECT mode, to decide which tags start out selected.
     */
    val checkedTags = ArrayList<String>()

    private val binding: RootLayoutBinding?

    init {
        val view = LayoutInflater.from(context).inflate(
            R.layout.custom_tag_items_flow,
            this,
            false
        )
        addView(view)
        if (view == null) {
            throw NullPointerException("rootView")
        }
        // The inflated root is the FlowLayout itself, and setTags reads it back through the
        // binding's content.
        val layout = view as FlowLayout
        binding = RootLayoutBinding(layout, 5, layout)
    }

    fun setOnTagChangeListener(pOnTagChangeListener: Marker) {
        // The listener is not stored.
    }

    fun setSelectMode(tagMode: SelectMode) {
        selectMode = tagMode
    }

    @SuppressLint("InflateParams")
    fun setTags(pTags: ArrayList<String>) {
        tags.clear()
        tags.addAll(pTags)
        // Old tag views are removed first so that repeated calls do not stack duplicates.
        binding?.let { (it.content as FlowLayout).removeAllViews() }

        val fInflater = LayoutInflater.from(this.context)
        // Each tag view is inflated with a null parent, so the layout params of its root are
        // dropped and the FlowLayout gives it default params when it is added.
        tags.forEach { tag ->
            val fTagView = fInflater.inflate(R.layout.custom_tag_item, null, false)
            val fTagName = fTagView.findViewById<TextView>(R.id.label_custom_tag_item_name)
            fTagName.text = tag

            when {
                // MULTISELECT checks membership in checkedTags, and any other mode compares the
                // tag with selectedTag.
                if (selectMode === SelectMode.MULTISELECT) checkedTags.contains(tag) else tag == selectedTag -> {
                    fTagName.setBackgroundResource(R.drawable.bg_custom_tag_selected)
                    fTagName.isSelected = true
                }
                else -> {
                    fTagName.setBackgroundResource(R.drawable.bg_custom_tag_unselected)
                    fTagName.isSelected = false
                }
            }

            binding?.let { (it.content as FlowLayout).addView(fTagView) }

            fTagName.setOnClickListener(
                CardNumberClickListener(
                    this,
                    tag,
                    pTags,
                    7
                )
            )

            fTagName.configureView()
        }
    }
}
