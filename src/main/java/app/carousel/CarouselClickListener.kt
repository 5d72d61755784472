/*
 * Handles clicks for several unrelated screens through one View.OnClickListener, with the type
 * code picking the branch. Type 0 forwards carousel item clicks, 1 selects a gift card payment, 2
 * selects a delivery slot, and 3 and 5 forward promotion and product clicks. Type 4 toggles search
 * category filters and rebuilds the results, and any other value opens store details. Each branch
 * casts delegate and obj to the types it expects, so a mismatched type code fails with a
 * ClassCastException or with a NullPointerException from the !! operators.
 */
package app.carousel

import app.actions.containerView
import org.imaginativeworld.whynotimagecarousel.listener.CarouselListener as CarouselCallbacks
import android.view.View
import android.widget.ImageView
import androidx.recyclerview.widget.RecyclerView
import app.carousel2.CarouselItem
import app.actions.DeliveryDateFragment
import app.giftcard.QuanomexGiftCardCheckoutFragment
import app.auth.TaggedDelegate
import app.events.StoreLocatorMapFragment
import app.ui.adapter.MultiTypeAdapter
import com.quanomex.valueclubcard.R
import adapters.DeliverySlotAdapter
import adapters.QuanomexRecyclerAdapter
import adapters.PromotionListener
import adapters.ProductListAdapter3
import eu.garlatra.customer.domain.models.QuanomexPromotion
import eu.garlatra.customer.domain.models.QuanomexStore
import eu.garlatra.customer.domain.models.IncludeInCategory
import eu.garlatra.customer.domain.models.Product
import eu.garlatra.customer.domain.models.TimeData
import eu.garlatra.customer.views.activities.searchActivity.SearchActivity

// Shared click listener: [type] decides what kind of [delegate] and [obj] are handled.
class CarouselClickListener(val delegate: Any?, val pos: Int, val obj: Any, val type: Int) : View.OnClickListener {

    /**
     * Takes the same fields with obj before pos; the order is swapped back when it calls the
     * primary constructor.
     */
    constructor(adapter: RecyclerView.Adapter<*>, obj: Any, pos: Int, type: Int) : this(adapter, pos, obj, type)

    override fun onClick(v: View?) {
        when (type) {
            0 -> {
                // delegate must implement the imported CarouselListener, aliased here as
                // CarouselCallbacks, and obj must be a CarouselItem.
                val carouselListener = delegate as CarouselCallbacks
                carouselListener.onClick(pos, obj as CarouselItem)
            }
            1 -> {
                // Every card view is reset to unchecked before the clicked ImageView in obj is
                // marked checked, so only that one shows as chosen; selectedPaymentIndex is stored
                // before updatePaymentMethodVisibility runs.
                val giftCardFragment = delegate as QuanomexGiftCardCheckoutFragment?
                for (view in giftCardFragment!!.cardViews) {
                    (view as ImageView).setImageResource(R.drawable.ic_gift_card_payment_unchecked)
                }
                giftCardFragment.selectedPaymentIndex = pos
                (obj as ImageView).setImageResource(R.drawable.ic_gift_card_payment_checked)
                giftCardFragment.updatePaymentMethodVisibility()
            }
            2 -> {
                val deliverySlotAdapter = delegate as DeliverySlotAdapter?
                deliverySlotAdapter!!.selectedPosition = pos
                // Redraws every slot so the new selectedPosition shows; the fragment is updated
                // only when dispatchHandler is set, and its binding must be non-null.
                deliverySlotAdapter.notifyDataSetChanged()
                val dispatchListener = deliverySlotAdapter.dispatchHandler
                if (dispatchListener != null) {
                    val deliveryDateFragment = dispatchListener.target as DeliveryDateFragment?
                    deliveryDateFragment!!.selectedTime = obj as TimeData
                    deliveryDateFragment.binding!!.containerView.visibility = View.VISIBLE
                    deliveryDateFragment.setEarlyDeliveryOption(obj)
                }
            }
            3 -> {
                // A null extra leaves the click without effect.
                val promotionContainer = delegate as QuanomexRecyclerAdapter?
                val listener = promotionContainer!!.extra as PromotionListener?
                listener?.onPromotionClicked(obj as QuanomexPromotion, pos)
            }
            4 -> {
                val filterContainer = delegate as QuanomexRecyclerAdapter?
                val filterClickListener =  filterContainer!!.extra as TaggedDelegate?
                if (filterClickListener != null) {
                    val searchActivity = filterClickListener.delegate as SearchActivity
                    val item  = obj as IncludeInCategory
                    // The screen keeps its category chips as IncludeInCategory rows.
                    @Suppress("UNCHECKED_CAST")
                    val items = searchActivity.mCatItems as ArrayList<IncludeInCategory>
                    // Tapping a selected category clears it. Selecting a category whose
                    // categoryType is not 1 or 2 first clears every other such category, while
                    // type 1 and 2 selections stay. Example: with A (type 3, selected), B (type 3)
                    // and C (type 1, selected), tapping B leaves B and C selected.
                    var isSelected = items[pos].isSelected
                    if (isSelected) {
                        items[pos].isSelected = false
                    } else {
                        // Categories of a type other than 1 or 2 are selected one at a time
                        if (item.categoryType != 2 && item.categoryType != 1) {
                            for (searchCategory in items) {
                                if (searchCategory.categoryType != 2 && searchCategory.categoryType != 1) {
                                    searchCategory.isSelected = false
                                }
                            }
                        }
                        items[pos].isSelected = true
                    }
                    searchActivity.categoriesAdapter?.notifyDataSetChanged()
                    val selectedItems = searchActivity.resultItems
                    // resultItems is rebuilt from scratch, so the contains check below only skips
                    // products repeated in mProductItems.
                    selectedItems.clear()

                    val selectedItemsV2: MutableList<IncludeInCategory> = mutableListOf()
                    for (searchCategory in items) {
                        if (searchCategory.isSelected) selectedItemsV2.add(searchCategory)
                    }
                    val selectedSize = selectedItemsV2.size
                    val fullItems = searchActivity.mProductItems

                    if (selectedSize > 0) {
                        for (productItem in fullItems) {
                            // Skip if already added
                            if (selectedItems.contains(productItem)) continue

                            val includedIn: List<IncludeInCategory>? = productItem.includedIn
                            if(includedIn.isNullOrEmpty()){
                                continue
                            } else if(selectedItemsV2.isEmpty()){
                                continue
                            }
                            // c counts each pair of a selected category and an included category
                            // with the same categoryName, and the product is kept when c equals
                            // the number of selected categories. Example: with B and C selected,
                            // includedIn names B, C, D give c = 2 and the product is added, while
                            // B, D give c = 1.
                            var c = 0
                            for (selected in selectedItemsV2) {
                                for(inc in includedIn){
                                    if(inc.categoryName == selected.categoryName){
                                        c += 1
                                    }
                                }
                            }
                            if(c == selectedItemsV2.size){
                                selectedItems.add(productItem)
                            }

                        }
                    } else {
                        // With no category selected, every product is shown.
                        selectedItems.addAll(fullItems)
                    }
                    searchActivity.resultsAdapter?.notifyDataSetChanged()
                }
            }
            5 -> {
                val recyclerAdapter = delegate  as ProductListAdapter3?
                val adapter = recyclerAdapter!!.optionsListener
                // A null optionsListener drops the click.
                adapter?.onProductIndexChanged(obj as Product, pos)
            }
            else -> {
                val containerView = delegate as MultiTypeAdapter?
                val storeListener = containerView!!.source as TaggedDelegate?
                if (storeListener != null) {
                    val fragment = storeListener.delegate as StoreLocatorMapFragment
                    // The store index is passed as pos + 1, so the first row is sent as 1.
                    fragment.openStoreDetails(obj as QuanomexStore, pos + 1)
                    return
                }
            }
        }
    }
}
