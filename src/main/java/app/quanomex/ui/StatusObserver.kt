/*
 * Reacts to each Resource update for a WalletFragment in the way fixed by parameter at
 * construction. Case 0 loads cafe-sol promo products into the carousel and ignores errors. Case 1
 * and the else branch run the same code: they close the progress dialog on both outcomes, then
 * reload the wallet or hand the error to the hosting activity. Statuses other than SUCCESS and
 * ERROR get no reaction in any case.
 */
package app.quanomex.ui

import androidx.lifecycle.Observer
import eu.garlatra.customer.domain.models.QuanomexOfferPromo
import eu.garlatra.customer.domain.models.QuanomexOfferPromoProduct
import eu.garlatra.customer.domain.models.QuanomexOffersPromoResponse
import eu.garlatra.customer.domain.models.Status
import eu.garlatra.customer.views.activities.quanomex.calvaFen.CalvaFenActivity
import app.resource.Resource

/**
 * Observes resource updates for the wallet screen.
 *
 * [parameter] 0 shows the promo offers of a successful response; any other value
 * refreshes the wallet on success and shows the error otherwise.
 */
class StatusObserver(val context: WalletFragment, val parameter: Int) :
    Observer<Resource> {

    override fun onChanged(it: Resource) {

        when (parameter) {

            0 -> {
                when (it.status) {
                    Status.SUCCESS -> {
                        // A null data value passes this cast; data of any other type throws
                        // ClassCastException.
                        val response = it.data as QuanomexOffersPromoResponse?
                        val cafeSol: QuanomexOfferPromo? = response?.cafeSol
                        // When cafeSol or its product list is null or empty, the carousel keeps
                        // whatever offers it already had.
                        if (cafeSol != null && cafeSol.products != null) {
                            val products = cafeSol.products!!
                            if (products.isNotEmpty()) {
                                val offersList = arrayListOf<QuanomexOfferPromoProduct>()
                                offersList.addAll(cafeSol.products!!)
                                context.cafeSolCarousel.setOffers(offersList)
                                // The whole adapter is redrawn so the carousel row picks up the
                                // new offers; a null adapter skips this.
                                context.walletAdapter?.notifyDataSetChanged()
                            }
                        }
                    }
                    Status.ERROR -> {
                    }
                }
            }

            1 -> {
                when (it.status) {
                    Status.SUCCESS -> {
                        // The dialog closes before the fragment checks, so it is dismissed even
                        // after the fragment has been detached.
                        context.baseActivity().dismissProgressDialog()
                        if (context.binding != null && context.isAdded && context.context != null) {
                            context.refreshWallet(null)
                        }
                    }
                    // baseActivity() must be a CalvaFenActivity here, because any other host
                    // activity throws ClassCastException when an error arrives.
                    Status.ERROR -> {
                        context.baseActivity().dismissProgressDialog()
                        (context.baseActivity() as CalvaFenActivity).showError(it)
                    }
                }
            }

            else ->
                when (it.status) {
                    Status.SUCCESS -> {
                        context.baseActivity().dismissProgressDialog()
                        if (context.binding != null && context.isAdded && context.context != null) {
                            context.refreshWallet(null)
                        }
                    }
                    Status.ERROR -> {
                        context.baseActivity().dismissProgressDialog()
                        (context.baseActivity() as CalvaFenActivity).showError(it)
                    }
                }
        }
    }
}
