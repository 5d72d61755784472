/*
 * Runs one gift card screen action per click, chosen by the integer mode fixed at construction,
 * and calls straight into SelectGiftCardFragment and its activity. Modes 0 and 1 share one
 * sequence: collapse delivery details, clear focus, hide the keyboard, act, then track the click.
 * The other modes open a selection, open checkout, show a currency tooltip, submit, or delete a
 * card.
 */
package app.giftcard4

import android.view.View
import com.quanomex.valueclubcard.R
import eu.garlatra.customer.domain.models.GiftCardBasketItem
import app.ui.tooltip.TooltipPopup
import app.forms.AppUtils

class GiftCardClickListener(
    private val fragment: SelectGiftCardFragment,
    private val mode: Int
) : View.OnClickListener {

    // The mode selects which of the screen's actions this listener performs.
    override fun onClick(v: View) {

        when (mode) {
            0 -> {
                // The form is closed down before submitCard or addAnotherCard runs, so those calls
                // happen with no field focused and the keyboard hidden.
                fragment.binding!!.deliveryDetailsView.collapse()
                fragment.binding!!.root.findFocus()?.clearFocus()
                AppUtils.hideKeyboard(fragment.requireActivity(), fragment.binding!!.root)
                fragment.submitCard()
                SelectGiftCardFragment.trackClick(eventName = "Checkout")
            }
            1 -> {
                fragment.binding!!.deliveryDetailsView.collapse()
                fragment.binding!!.root.findFocus()?.clearFocus()
                AppUtils.hideKeyboard(fragment.requireActivity(), fragment.binding!!.root)
                fragment.addAnotherCard(isEdit = false)
                SelectGiftCardFragment.trackClick(eventName = "Add another card")
            }
            2 -> {
                fragment.baseActivity().openSelection("Select GiftCard", "Northwind", true)
            }
            3 -> {
                val basketActivity = fragment.mGiftCardActivity

                // Checkout opens only while SelectGiftCardFragment is the activity's current
                // fragment; otherwise the click does nothing.
                if (basketActivity.currentFragment is SelectGiftCardFragment) {
                    basketActivity.openCheckout()
                }
            }
            4 -> {

                val basketActivity = fragment.mGiftCardActivity
                // Only the first basket item decides the text: currency 1 gives the EUR message,
                // and any other currency or an empty basket gives the GBP message. The cast
                // assumes that item is a GiftCardBasketItem.
                val tooltipTeaxt = if (basketActivity.basketItems.isNotEmpty()) {
                    val item = (basketActivity.basketItems[0] as GiftCardBasketItem)
                    if (item.currency == 1)
                        fragment.getString(R.string.label_add_another_gift_card_eur_message)
                    else
                        fragment.getString(R.string.label_add_another_gift_card_gbp_message)
                } else
                    fragment.getString(R.string.label_add_another_gift_card_gbp_message)

                TooltipPopup.show(
                    fragment.binding!!.imgQuanomexSelectCurrencyInfo,
                    tooltipTeaxt
                )
            }
            5 -> {
                fragment.submitCard()
            }
            else -> {
                // Every mode outside 0 to 5 lands here, and the steps run in this order: delete
                // the card, update the basket with false, then open checkout.
                fragment.deleteCard()
                fragment.updateBasket(false)
                fragment.mGiftCardActivity.openCheckout()
            }
        }

    }
}
