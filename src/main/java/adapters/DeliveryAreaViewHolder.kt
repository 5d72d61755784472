/*
 * Caches the country and cities labels of one delivery-area row, found once at construction so
 * binding code sets them directly.
 */
package adapters

import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.quanomex.valueclubcard.R

class DeliveryAreaViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
    val countryLabel: TextView
    val citiesLabel: TextView

    init {
        // Each cast throws if its id is missing from the layout.
        countryLabel = itemView.findViewById<View>(R.id.delivery_country) as TextView
        citiesLabel = itemView.findViewById(R.id.delivery_cities) as TextView
    }
}
