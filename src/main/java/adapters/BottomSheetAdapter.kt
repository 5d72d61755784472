package adapters

import android.text.Html
import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import app.textcodec.TextFormatter

import com.quanomex.valueclubcard.R

import productdetails.ProductDetailsItemClickListener

/**
 * Adapter for storing the items in the bottom sheet
 */
class BottomSheetAdapter(
    var selectedIndex: Int,
    val names: ArrayList<Any>
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {


    var selectionListener: IndexListener? = null

    /**
     * The size of the [names] array.
     */
    override fun getItemCount(): Int {
        return names.size
    }

    /**
     * Maps the correct data as needed to the correct ViewHolder.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // Only BottomSheetItemViewHolder is created here, so this cast holds. Every entry in names
        // must be a String, or the cast throws.
        val itemHolder = holder as BottomSheetItemViewHolder
        val name = names[position] as String
        val text = Html.fromHtml(name)
        itemHolder.label.text = text
        // Only the row at selectedIndex shows the filled circle. The other branch resets recycled
        // rows to the empty circle.
        if (selectedIndex == position) {
            itemHolder.image.setImageResource(R.drawable.ic_circle_fill)
        } else {
            itemHolder.image.setImageResource(R.drawable.ic_circle_regular)
        }
        // The listener is given this row's position and this adapter.
        val clickListener = ProductDetailsItemClickListener(position, 3, this)
        itemHolder.root.setOnClickListener(clickListener)
    }

    /**
     * Creates the layout of a bottom sheet list item.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val view: View =
            TextFormatter.inflate(parent, "parent", R.layout.item_bottom_sheet_list, parent, false)
        return BottomSheetItemViewHolder(view)
    }
}
