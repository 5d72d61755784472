package app.countrypicker

import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import eu.garlatra.customer.domain.models.AvailableCountry
import java.util.Locale

/**
 * The list of a country search: each row shows a country with its dial code and picks it on tap.
 * The search field's watcher (FieldTextWatcher kind 4) narrows it with filterCountries, shows
 * noResultView when nothing matches and clearQueryView while a query is typed.
 */
class CountryListAdapter(
    private val countries: List<AvailableCountry>,
    val noResultView: View,
    val clearQueryView: View,
    private val onCountrySelected: (AvailableCountry) -> Unit
) : RecyclerView.Adapter<CountryListAdapter.CountryViewHolder>() {

    var filteredCountries: List<AvailableCountry> = countries

    /** The countries whose name, ISO code or dial code (without "+") contains the lower-case query. */
    fun filterCountries(query: String): List<AvailableCountry> {
        if (query.isEmpty()) return countries
        return countries.filter {
            (it.name ?: "").lowercase(Locale.getDefault()).contains(query) ||
                (it.isoCode ?: "").lowercase(Locale.getDefault()).contains(query) ||
                (it.dialCode ?: "").removePrefix("+").contains(query)
        }
    }

    class CountryViewHolder(val label: TextView) : RecyclerView.ViewHolder(label)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): CountryViewHolder {
        val label = TextView(parent.context)
        val padding = (16 * parent.resources.displayMetrics.density).toInt()
        label.setPadding(padding, padding, padding, padding)
        label.layoutParams = RecyclerView.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.WRAP_CONTENT
        )
        return CountryViewHolder(label)
    }

    override fun onBindViewHolder(holder: CountryViewHolder, position: Int) {
        val country = filteredCountries[position]
        holder.label.text = "${country.name ?: ""} (${country.dialCode ?: ""})"
        holder.label.setOnClickListener { onCountrySelected(country) }
    }

    override fun getItemCount(): Int = filteredCountries.size
}
