/*
 * Holds the header row's title label, which ProductListAdapter3 hides whenever its headerText is
 * empty.
 */
package adapters

import android.view.View
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.quanomex.valueclubcard.R

class HeaderViewHolder2(v: View) : RecyclerView.ViewHolder(v) {
    val titleLabel: TextView =
        v.findViewById(R.id.label_header_product_title)
}
