/*
 * Reacts to request results on the gift card activity. Branch 0 handles the gift card list. It
 * replaces the activity's selectedItems and, while SelectGiftCardFragment is current, rebuilds the
 * selector's carousel and its grid of three cards per row, then asks the basket view model to load
 * the basket. Any other branch handles a basket result. It stores the response, merges card images
 * into it, copies its items into activity.basketItems, and refreshes the select or checkout
 * fragment, whichever is current. Both branches hide the progress dialog on failure.
 */
package app.backpress

import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import androidx.cardview.widget.CardView
import androidx.lifecycle.Observer
import enums.Currency2 as Currency
import app.giftcard.QuanomexGiftCardCheckoutFragment
import giftcard.listeners.GiftCardItemClickListener
import giftcard.listeners.GiftCardNavigationClickListener
import app.giftcard4.SelectGiftCardFragment
import app.address.TaggedHolder as CarouselCallbacks
import app.carousel2.CarouselItem
import app.resource.Resource
import com.bumptech.glide.Glide
import com.quanomex.valueclubcard.R
import com.google.gson.Gson
import eu.garlatra.customer.domain.models.GiftCardBasketResponse
import eu.garlatra.customer.domain.models.GiftCardViewModel
import eu.garlatra.customer.views.activities.quanomex.quanomexGiftCard.QuanomexGiftCardActivity
import org.imaginativeworld.whynotimagecarousel.ImageCarousel

// Branch 0 observes the gift card list, any other branch observes the user's gift card basket
class GiftCardObserver(private val activity: QuanomexGiftCardActivity, private val branch: Int) : Observer<Resource> {
   override fun onChanged(res: Resource) {
      when (branch) {
         0 -> {
            // Status ordinal 0 is handled as success with the payload in res.data, ordinal 1 is
            // passed to handleNetworkError, and any other ordinal throws
            // NoWhenBranchMatchedException.
            when (res.status.ordinal) {
               0 -> {
                  // Unchecked cast. When data is null, nothing happens: selectedItems keeps its
                  // old contents, the UI is not rebuilt and the basket is not requested.
                  val cards = res.data as List<GiftCardViewModel>?
                  if (cards != null) {
                     val items = activity.selectedItems
                     // The list is refilled in place rather than reassigned, so code already
                     // holding activity.selectedItems sees the new cards.
                     items.clear()
                     items.addAll(cards)
                     // While another fragment is current, the cards are only stored. The UI
                     // rebuild and the basket load both happen only under this check.
                     if (activity.currentFragment is SelectGiftCardFragment) {
                        // An empty list skips the UI rebuild, but loadBasket below still runs
                        // because it sits outside this check.
                        if (items.size > 0) {
                           val gcf = activity.giftCardFragment
                           if (gcf != null) {
                              val sc = items[0]
                              val b = gcf.binding
                              // A null binding, meaning the fragment has no view, skips the whole
                              // rebuild, but the basket is still loaded.
                              if (b != null) {
                                 // The first card of the new list becomes the fragment's selected
                                 // card.
                                 gcf.selectedCard = sc
                                 val giftCards = gcf.mGiftCardActivity.selectedItems
                                 val lifecycleOwner = gcf.viewLifecycleOwner
                                 val selector = b.giftCardSelector
                                 // The carousel observes the fragment's view lifecycle, not the
                                 // fragment's own lifecycle.
                                 selector.binding?.let { lifecycleOwner.lifecycle.addObserver(it.secondaryView as ImageCarousel) }
                                 val selectorCards = selector.giftCards
                                 selectorCards.clear()
                                 // selectorCards is the list the grid below indexes into, so it
                                 // has to be filled before the rows are built.
                                 selectorCards.addAll(giftCards)
                                 // Each carousel entry carries its gift card as JSON
                                 val carouselItems = ArrayList<CarouselItem>()
                                 for (card in giftCards) {
                                    val map = HashMap<Any?, Any?>()
                                    // Each card is serialized with Gson under the key "tag_item",
                                    // so the carousel entry carries a full copy of the card.
                                    map["tag_item"] = Gson().toJson(card)
                                    carouselItems.add(CarouselItem(map))
                                 }
                                 selector.binding?.let { (it.secondaryView as ImageCarousel).setData(carouselItems) }
                                 selector.binding?.let { (it.secondaryView as ImageCarousel).carouselListener = CarouselCallbacks(selector, 15) }
                                 selector.binding?.let { (it.secondaryView as ImageCarousel).onScrollListener = selector.onScrollListener }
                                 // The old rows, highlight views and row list are cleared before
                                 // rebuilding, so repeated results do not stack duplicate rows.
                                 selector.binding?.let { (it.titleView as LinearLayout).removeAllViews() }
                                 val backgrounds = selector.indicatorViews
                                 backgrounds.clear()
                                 val rows = selector.extraViews
                                 rows.clear()
                                 // Cards are laid out in rows of three
                                 val lastRow = (selectorCards.size - 1) / 3
                                 for (row in 0..lastRow) {
                                    val view = LayoutInflater.from(selector.context)
                                       .inflate(R.layout.custom_gift_card_selector_row, null, false)
                                    val image1 = view.findViewById<ImageView>(R.id.item1_custom_gift_card_row)
                                    val image2 = view.findViewById<ImageView>(R.id.item2_custom_gift_card_row)
                                    val image3 = view.findViewById<ImageView>(R.id.item3_custom_gift_card_row)
                                    val card1: View = view.findViewById<CardView>(R.id.card_custom_gift_card_selector_row_1)
                                    val card2: View = view.findViewById<CardView>(R.id.card_custom_gift_card_selector_row_2)
                                    val card3: View = view.findViewById<CardView>(R.id.card_custom_gift_card_selector_row_3)
                                    val selected1 = view.findViewById<View>(R.id.bg_item1_custom_gift_card_row_selected)
                                    val selected2 = view.findViewById<View>(R.id.bg_item2_custom_gift_card_row_selected)
                                    val selected3 = view.findViewById<View>(R.id.bg_item3_custom_gift_card_row_selected)
                                    rows.add(view)
                                    // first, second and third are absolute indexes into
                                    // selectorCards. For row 2 they are 6, 7 and 8.
                                    val first = row * 3
                                    val strategy = m6.CachePolicy.standard
                                    Glide.with(selector.context).load(selectorCards[first].imageUrl)
                                       .diskCacheStrategy(strategy).into(image1)
                                    // The highlight background is shown only for a card whose
                                    // isSelected flag is set. Otherwise it is GONE.
                                    if (selectorCards[first].isSelected) {
                                       selected1.visibility = View.VISIBLE
                                    } else {
                                       selected1.visibility = View.GONE
                                    }
                                    // Highlight views are appended in card order and only for
                                    // cards that exist, so backgrounds[i] belongs to
                                    // selectorCards[i].
                                    backgrounds.add(selected1)
                                    val second = first + 1
                                    // A slot is filled only when that index exists. With 7 cards,
                                    // row 2 has no second or third card.
                                    if (selectorCards.size > second) {
                                       Glide.with(selector.context).load(selectorCards[second].imageUrl)
                                          .diskCacheStrategy(strategy).centerCrop().into(image2)
                                       if (selectorCards[second].isSelected) {
                                          selected2.visibility = View.VISIBLE
                                       } else {
                                          selected2.visibility = View.GONE
                                       }
                                       backgrounds.add(selected2)
                                    } else {
                                       // INVISIBLE rather than GONE keeps the empty slot's space,
                                       // so a short last row stays aligned with the full rows
                                       // above it.
                                       card2.visibility = View.INVISIBLE
                                    }
                                    val third = first + 2
                                    if (selectorCards.size > third) {
                                       Glide.with(selector.context).load(selectorCards[third].imageUrl)
                                          .diskCacheStrategy(strategy).centerCrop().into(image3)
                                       if (selectorCards[third].isSelected) {
                                          selected3.visibility = View.VISIBLE
                                       } else {
                                          selected3.visibility = View.GONE
                                       }
                                       backgrounds.add(selected3)
                                    } else {
                                       card3.visibility = View.INVISIBLE
                                    }
                                    // Each slot's listener gets the absolute card index and the
                                    // slot's column in the row (0, 1 or 2).
                                    card1.setOnClickListener(GiftCardItemClickListener(selector, first, 0))
                                    card2.setOnClickListener(GiftCardItemClickListener(selector, second, 1))
                                    card3.setOnClickListener(GiftCardItemClickListener(selector, third, 2))
                                    selector.updateExpansion()
                                    // This runs inside the loop, so the state left after the last
                                    // row decides the outcome. For example, 7 cards build 3 rows
                                    // and the view is shown, while 6 cards build 2 rows and it is
                                    // hidden.
                                    if (rows.size >= 3) {
                                       selector.binding?.let { (it.primaryView as LinearLayout).visibility = View.VISIBLE }
                                    } else {
                                       selector.binding?.let { (it.primaryView as LinearLayout).visibility = View.GONE }
                                    }
                                    selector.binding?.let {
                                       (it.primaryView as LinearLayout).setOnClickListener(GiftCardNavigationClickListener(selector, 2))
                                    }
                                    selector.binding?.let { (it.titleView as LinearLayout).addView(view) }
                                 }
                                 // The icon, the container and primaryView each get a navigation
                                 // listener with its own code (0, 1 and 2).
                                 selector.binding?.let {
                                    (it.iconView as ImageView).setOnClickListener(GiftCardNavigationClickListener(selector, 0))
                                 }
                                 selector.binding?.let {
                                    (it.container as ImageView).setOnClickListener(GiftCardNavigationClickListener(selector, 1))
                                 }
                              }
                           }
                        }
                        // Requested only after the list has been stored, so the basket branch can
                        // merge images from the current selectedItems.
                        activity.basketViewModel.loadBasket()
                     }
                  }
               }
               1 -> {
                  // When the list succeeds, the progress dialog is not dismissed here. The basket
                  // branch dismisses it in both of its outcomes.
                  activity.dismissProgressDialog()
                  activity.handleNetworkError(res.message, res.code, res.url, res.source, true)
               }
               else -> throw NoWhenBranchMatchedException()
            }
         }
         else -> {
            when (res.status.ordinal) {
               0 -> {
                  activity.dismissProgressDialog()
                  // A null payload clears giftCardBasketResponse and empties activity.basketItems,
                  // and the merge is skipped.
                  val response = res.data as GiftCardBasketResponse?
                  activity.giftCardBasketResponse = response
                  // The merge is given the card list that branch 0 filled, so a basket that
                  // arrives before any list result merges against whatever selectedItems holds.
                  response?.mergeImagesWIthBasketItems(activity.selectedItems)
                  val items = activity.giftCardBasketResponse?.basketItems
                  val basket = activity.basketItems
                  // basketItems is cleared before filling, so a basket with no items leaves it
                  // empty instead of stale.
                  basket.clear()
                  if (items != null) {
                     basket.addAll(items)
                  }
                  val frag = activity.currentFragment
                  if (frag is SelectGiftCardFragment) {
                     val gcf = activity.giftCardFragment
                     if (gcf != null) {
                        // Only a non-empty basket updates the basket count, shows the currency
                        // info and hides the currency tabs. With an empty basket, the current
                        // currency and the tabs are left as they are.
                        if (!gcf.mGiftCardActivity.basketItems.isEmpty()) {
                           gcf.mGiftCardActivity.updateBasketCount(true)
                           gcf.binding!!.currencyInfoImage.visibility = View.VISIBLE
                           gcf.binding!!.currencyTabSelector.visibility = View.GONE
                           val cs = gcf.mGiftCardActivity.basketItems
                           if (!cs.isEmpty()) {
                              // The basket's currency is taken from its first item. A currency
                              // code of 1 selects GBP, and any other code selects Euro.
                              if (cs[0].currency == 1) {
                                 gcf.currency = Currency.GBP
                              } else {
                                 gcf.currency = Currency.Euro
                              }
                           } else {
                              gcf.currency = Currency.Euro
                           }
                        }
                        // Runs whether or not the basket is empty, so the amount input always
                        // shows the symbol of the fragment's current currency before the purchase
                        // limit is refreshed.
                        gcf.binding!!.amountInput.setCurrency(gcf.currency.symbol)
                        gcf.refreshPurchaseLimit()
                     }
                  } else if (frag is QuanomexGiftCardCheckoutFragment) {
                     val co = activity.checkoutFragment
                     if (co != null) {
                        // On the checkout screen, only the basket list is refreshed from the newly
                        // stored basketItems.
                        co.refreshBasketList()
                     }
                  }
               }
               // When the basket fails, no error is shown. The select fragment resets the amount
               // input, reapplies its currency symbol and prefills the user details.
               1 -> {
                  activity.dismissProgressDialog()
                  if (activity.currentFragment is SelectGiftCardFragment) {
                     val gcf2 = activity.giftCardFragment
                     if (gcf2 != null) {
                        // binding!! throws if the fragment's view has been destroyed while the
                        // request was running.
                        gcf2.binding!!.amountInput.reset()
                        gcf2.binding!!.amountInput.setCurrency(gcf2.currency.symbol)
                        gcf2.prefillUserDetails()
                     }
                  }
               }
               else -> throw NoWhenBranchMatchedException()
            }
            // Runs after either outcome and scrolls the select fragment back to the top.
            if (activity.currentFragment is SelectGiftCardFragment) {
               val gcf3 = activity.giftCardFragment
               if (gcf3 != null) {
                  gcf3.binding!!.scrollView.smoothScrollTo(0, 0)
               }
            }
         }
      }
   }
}
