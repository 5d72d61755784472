/*
 * Holds a bottom sheet row's views: BottomSheetAdapter puts HTML text in label, a filled or empty
 * circle in image, and its click listener on root.
 */
package adapters

import android.view.View
import android.widget.ImageView
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.quanomex.valueclubcard.R

class BottomSheetItemViewHolder(item: View) :
    RecyclerView.ViewHolder(item) {

    val label: TextView = item.findViewById(R.id.label_item_bottom_sheet)
    val image: ImageView = item.findViewById(R.id.img_item_bottom_sheet)
    val root: View = item
}
