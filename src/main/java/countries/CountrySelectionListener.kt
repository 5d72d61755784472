package countries

import eu.garlatra.customer.domain.models.AvailableCountry

/** Told which country the user picked in a country list (dial code and ISO code of a phone field). */
interface CountrySelectionListener {
    fun onCountrySelected(country: AvailableCountry)
}
