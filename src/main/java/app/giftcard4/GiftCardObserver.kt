/*
 * Reacts to the screen's result streams. A mode 0 instance puts the loaded country codes into the
 * delivery section, and any other instance turns an add-to-basket result into a local basket
 * update. On success it puts the server's basket item id on the fragment's pending request and
 * builds a GiftCardBasketItem from it. It then replaces or appends that item in the activity's
 * basket, refreshes the basket count and tracks the event. Next it opens checkout or shows a
 * snackbar, and last it refreshes the purchase limit. Errors hide loading and go to the activity's
 * network error handling.
 */
package app.giftcard4

import android.view.View
import androidx.lifecycle.Observer
import com.quanomex.valueclubcard.R
import util.ActivityUtils
import app.resource.Resource
import eu.garlatra.customer.domain.models.AvailableCountry
import eu.garlatra.customer.domain.models.GiftCardAddToBasketResponse
import eu.garlatra.customer.domain.models.GiftCardBasketItem
import eu.garlatra.customer.domain.models.Status

class GiftCardObserver(
    private val fragment: SelectGiftCardFragment,
    private val mode: Int
) : Observer<Resource> {

    // Mode 0 handles the country code list, any other mode the add-to-basket result.
    override fun onChanged(it: Resource) {

        when (mode) {
            0 -> {
                when (it.status) {
                    Status.SUCCESS -> {
                        // A null list is skipped. The unchecked cast relies on mode 0 only ever
                        // receiving a list of AvailableCountry.
                        @Suppress("UNCHECKED_CAST")
                        val countryCodes = it.data as List<AvailableCountry>?
                        if (countryCodes != null) {
                            fragment.binding!!.howSendSection.setCountryCodes(countryCodes)
                        }
                    }
                    // Country list errors are ignored, so the section keeps whatever codes it
                    // already had.
                    Status.ERROR -> {
                    }
                }
            }
            else -> {
                when (it.status) {
                    Status.SUCCESS -> {
                        fragment.baseActivity().hideLoading()

                        // Success data must be non-null and a GiftCardAddToBasketResponse, or this
                        // line throws.
                        val response = it.data!! as GiftCardAddToBasketResponse
                        // This is read before the request's id is overwritten below, so it
                        // reflects whether the request already had an id. Reading it afterwards
                        // would make every success look like an edit.
                        val isEdit = fragment.updateRequest?.id != null
                        val eventName = if (isEdit) "Edit Gift Card " else "Add Gift Card to Basket"
                        val forMyself = fragment.binding!!.whoIsSection.selfGiftChecked
                        val deliveryOption = fragment.binding!!.howSendSection.deliveryOption

                        fragment.updateRequest?.id = response.basketItemId
                        // updateRequest must be non-null at this point. The basket item copies its
                        // fields, trims the encoded message and takes the image URL from the
                        // selected card.
                        val body = fragment.updateRequest!!
                        val item = GiftCardBasketItem(
                            body.id,
                            body.amount,
                            body.quantity,
                            body.currency,
                            body.encodedMessage?.trim(),
                            body.message,
                            body.cardTypeId,
                            fragment.selectedCard?.imageUrl,
                            body.deliveryTypeId,
                            body.recipientName,
                            body.recipientNameContactInfo,
                            body.senderName,
                            body.forMyself,
                            body.addToApplication,
                        )

                        // Rebuilds the basket in order, replacing the entry whose id matches the
                        // response and appending the new item if none matched. Example: basket ids
                        // [3, 7] and response id 7 give [3, item]; response id 9 gives [3, 7,
                        // item].
                        val list: ArrayList<GiftCardBasketItem> = ArrayList()
                        var itemFound = false

                        val basketActivity = fragment.mGiftCardActivity
                        val basketItems = basketActivity.basketItems

                        if (basketItems.isNotEmpty()) {
                            basketItems.forEach { basketItem ->
                                if ((basketItem as GiftCardBasketItem).id == response.basketItemId) {
                                    list.add(item)
                                    itemFound = true
                                } else {
                                    list.add(basketItem)
                                }
                            }
                        }

                        if (!itemFound)
                            list.add(item)

                        // The activity's own list object is refilled in place rather than
                        // replaced, so every holder of that list sees the new contents.
                        basketItems.clear()
                        basketItems.addAll(list)

                        basketActivity.updateBasketCount(visible = true)

                        if (isEdit) {
                            fragment.trackBasketEvent(
                                eventName = eventName,
                                item = item,
                                isForMyself = forMyself,
                                method = deliveryOption.apiValue
                            )
                        } else {
                            fragment.trackBasketEvent(
                                eventName = eventName,
                                item = item,
                                isForMyself = forMyself,
                                method = deliveryOption.apiValue
                            )
                        }

                        // With checkout pending, checkout opens and receives isEdit as
                        // addSnackBar. Otherwise the screen stays and shows the added-to-bag
                        // snackbar.
                        if (fragment.isCheckoutPending) {
                            basketActivity.openCheckout(addSnackBar = isEdit)
                        } else {
                            ActivityUtils.showSnackbar(
                                fragment.baseActivity().findViewById<View>(android.R.id.content),
                                fragment.getString(R.string.label_gift_card_was_added_to_bag)
                            )
                        }

                        // This runs after every successful add or edit, whichever follow-up path
                        // was taken above.
                        fragment.refreshPurchaseLimit()

                    }
                    Status.ERROR -> {
                        // Both outcomes hide the loading indicator first. On error, the resource's
                        // message, code, url and source are handed to the activity along with
                        // true.
                        fragment.baseActivity().hideLoading()
                        fragment.baseActivity().handleNetworkError(
                            it.message,
                            it.code,
                            it.url,
                            it.source, true
                        )
                    }
                }
            }
        }

    }
}
