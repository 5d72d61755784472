/*
 * Holds a suggestion row's name label and image, found through itemView, which is the same view
 * passed in and kept as root.
 */
package adapters

import android.view.View
import android.widget.ImageView
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.quanomex.valueclubcard.R

class SuggestionViewHolder(item: View) :
    RecyclerView.ViewHolder(item) {

    val nameLabel: TextView = itemView.findViewById(R.id.label_item_suggestions_name)
    val image: ImageView = itemView.findViewById(R.id.img_item_suggestions_name)
    val root: View = item
}
