package countries

import eu.garlatra.customer.domain.models.AvailableCountry

/** Told which country the user picked in the country list. */
interface CountryListener {
    fun onCountrySelected(country: AvailableCountry)
}
