package eu.garlatra.customer.domain.models

import items.WalletItem

data class QuanomexCafeSolCarousel(val offers: ArrayList<QuanomexOfferPromoProduct>) :
    WalletItem {
    /**
     * Reads the live list, so the count follows setOffers.
     */
    val itemsCount: Int
        get() = offers.size


    override val walletItemType: Int get() {
        return 15
    }

    // Replaces the contents of the existing list instead of swapping the list itself
    fun setOffers(newOffers: ArrayList<QuanomexOfferPromoProduct>) {
        offers.clear()
        offers.addAll(newOffers)
    }
}
