/*
 * Holds a basket and copies image URLs from view models onto its items, matched by card type id.
 */
package eu.garlatra.customer.domain.models

class GiftCardBasketResponse(var basketId: Int?,
                             var basketItems: ArrayList<GiftCardBasketItem>?) {

    //This method is connecting images with basketItems
    fun mergeImagesWIthBasketItems(giftCardViewModels: ArrayList<GiftCardViewModel>) {
        val tempPairingList: HashMap<Int, String?> = HashMap()
        for (item in giftCardViewModels) {
            tempPairingList[item.id] = item.imageUrl
        }
        basketItems?.forEach {
            // An unmatched cardTypeId sets imageUrl to null; if view models repeat an id, the last
            // URL wins.
            it.imageUrl = tempPairingList[it.cardTypeId]
        }
    }
}
