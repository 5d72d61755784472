package app.giftcard4

import androidx.lifecycle.Observer
import app.resource.Resource
import com.quanomex.valueclubcard.R
import eu.garlatra.customer.domain.models.AvailableCountry
import eu.garlatra.customer.domain.models.Status

/**
 * Results for the e-gift card selection form; [kind] names the result:
 * 0 the countries list (phone country codes of the delivery section),
 * 1 the basket update sent by updateBasket.
 */
class SelectGiftCardObserver(private val fragment: SelectGiftCardFragment, private val kind: Int) :
    Observer<Resource> {

    override fun onChanged(value: Resource) {
        val activity = fragment.mGiftCardActivity
        when (kind) {
            0 -> {
                if (value.status == Status.SUCCESS) {
                    @Suppress("UNCHECKED_CAST")
                    val countries = value.data as? List<AvailableCountry>
                    if (!countries.isNullOrEmpty()) {
                        fragment.binding?.howSendSection?.loadSavedPhone()
                        fragment.binding?.howSendSection?.setCountryCodes(countries)
                    }
                }
            }
            else -> {
                activity.hideLoading()
                if (value.status == Status.SUCCESS) {
                    // The basket changed on the server: reload it, then go on to the checkout or
                    // start the next card.
                    activity.basketViewModel.loadBasket()
                    if (fragment.isCheckoutPending) {
                        activity.openCheckout()
                    } else {
                        fragment.refreshPurchaseLimit()
                    }
                } else {
                    activity.showErrorSnackbar(value.message ?: fragment.getString(R.string.server_error))
                }
            }
        }
    }
}
