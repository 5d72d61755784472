/*
 * Holds the views of one competition item in a RecyclerView list, which are its image, description
 * and view button. Each is looked up by id once, when the holder is created, so binding code can
 * reuse them without further lookups.
 */
package adapters

import android.view.View
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.quanomex.valueclubcard.R

internal class CompetitionViewHolder(item: View) : RecyclerView.ViewHolder(item) {
    val root: View = item
    val image: ImageView = item.findViewById(R.id.img_item_quanomex_offers_competition)
    val description: TextView = item.findViewById(R.id.label_item_quanomex_offers_competition_desc)
    val viewButton: Button = item.findViewById(R.id.action_item_quanomex_offers_competition_view)
}
