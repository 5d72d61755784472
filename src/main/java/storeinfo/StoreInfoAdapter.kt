/*
 * Turns a fixed country list into rows: each position reads the country at that index and fills
 * the holder's two labels from it.
 */
package storeinfo

import adapters.DeliveryAreaViewHolder
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.quanomex.valueclubcard.R
import eu.garlatra.customer.domain.models.Country

/** The delivery areas of the "Where we deliver" sheet: a row per country with its cities. */
class StoreInfoAdapter(private val countries: List<Country>) : RecyclerView.Adapter<DeliveryAreaViewHolder>() {

    /**
     * Inflated with attachToRoot false, because the RecyclerView adds the row to itself.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): DeliveryAreaViewHolder =
        DeliveryAreaViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.item_where_we_deliver, parent, false))

    override fun onBindViewHolder(holder: DeliveryAreaViewHolder, position: Int) {
        val country = countries[position]
        holder.countryLabel.text = country.countryName
        // A null cities list gives an empty label; cities A and B give "A, B", with no separator
        // after the last one.
        holder.citiesLabel.text = country.cities.orEmpty().joinToString(", ")
    }

    override fun getItemCount(): Int = countries.size
}
