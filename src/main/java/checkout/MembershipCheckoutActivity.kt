package checkout

import android.content.Intent
import android.os.Bundle
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.activity.BaseActivity
import app.cart2.CountriesService
import app.di2.AppViewModelFactory
import app.dispatch.ActionDispatcher
import app.handler.DispatchHandler
import app.ui.clicks.ChoiceAdapter
import com.quanomex.valueclubcard.R
import countrypicker.CountryPickerListener
import eu.garlatra.customer.domain.models.AvailableCountry
import eu.garlatra.customer.domain.models.Status

/**
 * The membership checkout's billing country: the countries of v7/Address/GetCountriesList
 * (listType 2) in ChoiceAdapter's country rows. A tapped row (ProductDetailsItemClickListener
 * kind 2) goes to countrySelectedListener, then u() hands the picked country back to the opener
 * (tag_country, an AvailableCountry) and closes.
 */
class MembershipCheckoutActivity : BaseActivity(), CountryPickerListener {

    // The rows' list: ChoiceAdapter shows it and kind 2 reads the tapped entry from it.
    val countries = ArrayList<AvailableCountry>()

    // Told of the tapped country; the screen itself unless the opener sets another.
    var countrySelectedListener: CountryPickerListener? = this

    var selectedCountry: AvailableCountry? = null

    private var adapter: ChoiceAdapter? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_membership_checkout)
        val list = findViewById<RecyclerView>(R.id.list_membership_checkout_countries)
        list.layoutManager = LinearLayoutManager(this)
        adapter = ChoiceAdapter(this, countries).also {
            it.host = DispatchHandler(this)
            list.adapter = it
        }

        showLoading()
        val service = AppViewModelFactory.applicationComponent(this).countriesServiceProvider.get() as CountriesService
        ActionDispatcher(service).getAvailableCountries(2, getString(R.string.client_id)) { result ->
            hideLoading()
            if (result.status == Status.SUCCESS) {
                @Suppress("UNCHECKED_CAST")
                (result.data as List<AvailableCountry>?)?.let { countries.addAll(it) }
                adapter?.notifyDataSetChanged()
            } else {
                handleNetworkError(result.message, result.code, result.url, result.source, true)
            }
        }
    }

    override fun onCountrySelected(country: AvailableCountry) {
        selectedCountry = country
        adapter?.setSelectedPosition(countries.indexOf(country))
    }

    /** Closes the list: the picked country goes back to the opener; none picked cancels. */
    fun u() {
        selectedCountry?.let { setResult(RESULT_OK, Intent().putExtra("tag_country", it)) }
        finish()
    }
}
