package countrypicker

import eu.garlatra.customer.domain.models.AvailableCountry

/**
 * Told which country was picked in the country list.
 */
interface CountryPickerListener {
    fun onCountrySelected(country: AvailableCountry)
}
