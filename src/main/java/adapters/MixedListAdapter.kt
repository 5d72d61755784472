/*
 * Drives one RecyclerView whose rows depend on a kind fixed at construction: 0 address search
 * results, 1 offer products, 2 my orders with month headers and a footer, 3 categories with a
 * search row, and any other value store logos. getItemViewType, onCreateViewHolder and
 * onBindViewHolder each branch on kind first. Kinds 2 and 3 then branch again on the per-item view
 * type, so one list can mix layouts. Items sit in an untyped list and are cast per kind, so each
 * list must hold only the model types its kind expects.
 */
package adapters

import android.content.Context
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.forms.AppUtils
import app.holder.TaggedHolder
import util.MapUtils
import app.tasks.ViewHelper
import clicks.PayloadClickListener
import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.quanomex.valueclubcard.R
import eu.garlatra.customer.domain.models.AddressSearch
import eu.garlatra.customer.domain.models.QuanomexOfferPromoProduct
import eu.garlatra.customer.domain.models.MyOrder
import eu.garlatra.customer.domain.models.MyOrderMonthHeader
import eu.garlatra.customer.domain.models.NewStore
import eu.garlatra.customer.domain.models.StoreCategory
import items.CategoryItemTyped
import items.OfferItem as OfferItemTyped
import items.MyOrderItem as OrderItemTyped
import listeners.AdapterClickListener
import viewtypes.CategoryViewType
import viewtypes.OrderRowType
import java.util.ArrayList
import java.util.NoSuchElementException

class MixedListAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Only the Context constructor sets this, and kind 1 binding casts it to Context to load
     * images, so a kind 1 adapter built through the other constructor needs context assigned
     * before binding.
     */
    var context: Any? = null
    /**
     * My orders (kind 2): the TaggedHandler whose target is the MyOrdersFragment the row taps go to;
     * categories (kind 3): the CategoriesTreeActivity; stores (kind 4): the StoresListFragment.
     */
    var handler: Any? = null
    /**
     * Holds the caller's list itself; getItemCount reads its size on each call, so the caller must
     * notify the adapter after changing the list.
     */
    val items: ArrayList<*>
    /**
     * Selects the layout family for every row and never changes after construction.
     */
    val kind: Int

    constructor(context: Context, items: ArrayList<*>) {
        // This constructor always yields the offer product layout, kind 1.
        this.kind = 1
        this.items = items
        this.context = context
    }

    /**
     * Leaves context null; kinds other than 1 take their Context from parent views or holders
     * instead.
     */
    constructor(kind: Int, items: ArrayList<*>) {
        this.kind = kind
        this.items = items
    }

    override fun getItemCount(): Int {
        return this.items.size
    }

    /**
     * Kinds 0, 1 and anything above 3 ignore viewType and inflate a single layout; kinds 2 and 3
     * map viewType back to an enum to pick one.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        when (this.kind) {
            0 -> {
                val view = LayoutInflater.from(parent.context).inflate(R.layout.item_address_search, parent, false)
                // The holder's container and title are filled in after construction, from the
                // inflated root and its label.
                return TextViewHolder(view).apply {
                    this.container = view
                    this.title = view.findViewById<TextView>(R.id.label_item_address_search)
                }
            }
            1 -> {
                val view = LayoutInflater.from(parent.context).inflate(R.layout.item_cafe_sol_offer, parent, false)
                return CafeOfferViewHolder(view)
            }
            2 -> {
                val holder: RecyclerView.ViewHolder
                // viewType is the item's itemtype as returned by getItemViewType; the enum's
                // ordinal, not its value, picks the layout: 0 order info, 1 month header, 2
                // footer.
                val holderType = OrderRowType.lookup.fromValue(viewType)
                when (holderType.ordinal) {
                    0 -> holder = OrderInfoViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.item_order_info_small, parent, false))
                    1 -> holder = HeaderViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.header_my_order, parent, false))
                    2 -> holder = FooterViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.footer_my_order, parent, false))
                    else -> throw NoWhenBranchMatchedException()
                }
                return holder
            }
            3 -> {
                val inflater = LayoutInflater.from(parent.context)
                // Linear search for the entry whose value equals viewType; the entry with ordinal
                // 1 yields the search row and ordinal 0 the grid cell, whatever their values are.
                for (type in CategoryViewType.entries) {
                    if (type.value == viewType) {
                        val holder: RecyclerView.ViewHolder
                        when (type.ordinal) {
                            1 -> {
                                val view = inflater.inflate(R.layout.item_category_search, parent, false)
                                holder = CategorySearchViewHolder(view)
                            }
                            0 -> {
                                val view = inflater.inflate(R.layout.item_category_grid, parent, false)
                                holder = CategoryGridViewHolder(view)
                            }
                            else -> {
                                throw NoWhenBranchMatchedException()
                            }
                        }
                        return holder
                    }
                }
                // Reached only when no CategoryViewType has this value, so an unknown
                // categoryItemType crashes at creation.
                throw NoSuchElementException("Collection contains no element matching the predicate.")
            }
            else -> {
                // Any kind above 3, or negative, lands here and gets the store logo layout.
                val view = LayoutInflater.from(parent.context).inflate(R.layout.item_store, parent, false)
                return StoreLogoViewHolder(view)
            }
        }
    }

    /**
     * Must branch on the same kind as onCreateViewHolder, because each branch casts holder to the
     * class created there; a mismatch throws ClassCastException.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        when (this.kind) {
            0 -> {
                val cHolder = holder as TextViewHolder
                val value = this.items.get(position)
                val item = value as AddressSearch
                cHolder.title.setText(MapUtils.formatAddressSearch(item))
                // Tapping the row sends code 16 with this adapter and the search result to
                // PayloadClickListener.
                cHolder.container.setOnClickListener(PayloadClickListener(16, this, item))
            }
            1 -> {
                val cafeSolViewHolder = holder as CafeOfferViewHolder
                val value = this.items.get(position)
                val item = value as QuanomexOfferPromoProduct
                // Name, current price and old price are each hidden (8, GONE) when null or empty
                // and shown (0, VISIBLE) otherwise, so a recycled row never keeps a previous
                // product's text visible.
                if (TextUtils.isEmpty(item.productName)) {
                    cafeSolViewHolder.nameLabel.setVisibility(8)
                } else {
                    cafeSolViewHolder.nameLabel.setText(item.productName.toString())
                    cafeSolViewHolder.nameLabel.setVisibility(0)
                }
                if (TextUtils.isEmpty(item.priceNow)) {
                    cafeSolViewHolder.specialPriceLabel.setVisibility(8)
                } else {
                    cafeSolViewHolder.specialPriceLabel.setVisibility(0)
                    cafeSolViewHolder.specialPriceLabel.setText(item.priceNow.toString())
                }
                if (TextUtils.isEmpty(item.priceWas)) {
                    cafeSolViewHolder.oldPriceLabel.setVisibility(8)
                } else {
                    cafeSolViewHolder.oldPriceLabel.setVisibility(0)
                    cafeSolViewHolder.oldPriceLabel.setText(item.priceWas.toString())
                }
                cafeSolViewHolder.root.setOnClickListener(PayloadClickListener(17, item, this))
                // Images skip the disk cache, so each bind may fetch again; the placeholder shows
                // until loading finishes.
                Glide.with(this.context as Context).load(item.imageUrl).diskCacheStrategy(DiskCacheStrategy.NONE)
                        .placeholder(R.drawable.ic_product_placeholder).into(cafeSolViewHolder.image)
                ViewHelper.setUpView(cafeSolViewHolder.itemView)
            }
            2 -> {
                // Reads the type from the holder rather than recomputing it from the item, so
                // binding follows the layout actually inflated.
                val holderType = OrderRowType.lookup.fromValue(holder.itemViewType)

                when (holderType.ordinal) {
                    0 -> {
                        val order = this.items.get(position) as MyOrder
                        val oderInfoViewHolder = holder as OrderInfoViewHolder
                        val dateFormatter = AppUtils.dateFormatter
                        val price = order.orderPrice
                        val tracker = oderInfoViewHolder.tracker
                        tracker.setOrderItemTotalPrice(price)
                        tracker.updateOrderState(order.orderStatus, null, order.rating)
                        tracker.setOrderID(order.orderID)
                        tracker.setDeliveryDateTime(order.deliveryDate)
                        // Despite its name, gone is the view receipt button; it starts hidden and
                        // the status branches below decide whether to show it.
                        val gone = oderInfoViewHolder.viewReceiptButton
                        gone.visibility = View.GONE
                        // The rating stars open the rate screen for this order (as the order screen's tracker does).
                        tracker.setOnRatingClicked(app.dialogs.Action {
                            val context = oderInfoViewHolder.itemView.context
                            val intent = android.content.Intent(context, eu.garlatra.customer.views.activities.rateOrder.RateOrderActivity::class.java)
                            intent.putExtra("Source", "My Orders")
                            intent.putExtra("tag_order_id", order.orderID)
                            context.startActivity(intent)
                        })
                        // The index picks the buttons: 0 shows both with track order text; 1 to 3
                        // show only a full-width order details button; 4 and 5 show no buttons,
                        // and the receipt button only when showReceipt is true.
                        val stateIndex = AppUtils.voucherCategoryIndex(order.orderStatus)
                        val primaryButton = oderInfoViewHolder.primaryButton
                        val button = oderInfoViewHolder.secondaryButton
                        val view = oderInfoViewHolder.buttonsSpace
                        if (stateIndex != 0) {
                            if (stateIndex == 3 || stateIndex == 2 || stateIndex == 1) {
                                primaryButton.setVisibility(8)
                                button.setVisibility(0)
                                view.setVisibility(8)
                                button.setText(oderInfoViewHolder.item.getContext().getString(R.string.label_order_details))
                                val params = button.getLayoutParams() as ViewGroup.MarginLayoutParams
                                // -1 is MATCH_PARENT, so the lone button spans the row.
                                params.width = -1
                                button.setLayoutParams(params)
                                gone.setVisibility(8)
                            } else if (stateIndex == 4) {
                                primaryButton.setVisibility(8)
                                button.setVisibility(8)
                                view.setVisibility(8)
                                // Comparing with true treats a null showReceipt as false.
                                if (order.showReceipt == true) {
                                    gone.setVisibility(0)
                                } else {
                                    gone.setVisibility(8)
                                }
                            } else if (stateIndex == 5) {
                                primaryButton.setVisibility(8)
                                button.setVisibility(8)
                                view.setVisibility(8)
                                gone.setVisibility(8)
                                if (order.showReceipt == true) {
                                    gone.setVisibility(0)
                                } else {
                                    gone.setVisibility(8)
                                }
                            }
                        } else {
                            // track_order
                            primaryButton.setVisibility(0)
                            button.setVisibility(0)
                            view.setVisibility(0)
                            button.setText(oderInfoViewHolder.item.getContext().getString(R.string.label_track_order))
                            val params = button.getLayoutParams() as ViewGroup.MarginLayoutParams
                            // Width 0 undoes the full width that a recycled holder may carry from
                            // the 1 to 3 branch.
                            params.width = 0
                            button.setLayoutParams(params)
                            gone.setVisibility(8)
                        }
                        // All three buttons get listeners on every bind, even while hidden: code 0
                        // for receipt, 1 for primary, 2 for secondary.
                        val usage0 = MyOrderClickListener(this, order, 0)
                        gone.setOnClickListener(usage0)
                        val usage1 = MyOrderClickListener(this, order, 1)
                        primaryButton.setOnClickListener(usage1)
                        val usage2 = MyOrderClickListener(this, order, 2)
                        button.setOnClickListener(usage2)
                    }
                    1 -> {
                        // Header rows must hold a MyOrderMonthHeader, whose title is shown as is.
                        val monthHeader = this.items.get(position) as MyOrderMonthHeader
                        val myOrderHeaderViewHolder = holder as HeaderViewHolder
                        val headerLabel = myOrderHeaderViewHolder.headerLabel
                        val monthName = monthHeader.title
                        headerLabel.setText(monthName)
                    }
                    2 -> {
                        val myOrderFooterViewHolder = holder as FooterViewHolder
                        val button = myOrderFooterViewHolder.myOrderButton
                        // When the holder has no footer button, the footer gets no listener.
                        if (button != null) {
                            val clickListener = AdapterClickListener(this, 13)
                            button.setOnClickListener(clickListener)
                        }
                    }
                    else -> throw NoWhenBranchMatchedException()
                }
            }
            3 -> {
                // Dispatches on holder class rather than view type; the search row binds no item
                // data, only a listener with code 17.
                if (holder is CategoryGridViewHolder) {
                    // Grid items must be StoreCategory; a tap passes code 5 and the category to
                    // ClickHandler.
                    val m = this.items.get(position) as StoreCategory
                    val gridViewHolder = holder as CategoryGridViewHolder
                    gridViewHolder.categoryName.setText(m.name)
                    gridViewHolder.item.setOnClickListener(ClickHandler(5, this, m))
                } else if (holder is CategorySearchViewHolder) {
                    val searchViewHolder = holder as CategorySearchViewHolder
                    val v1 = searchViewHolder.search
                    v1.setOnClickListener(AdapterClickListener(this, 17))
                }
            }
            else -> {
                val storeHolder = holder as StoreLogoViewHolder
                val item = this.items.get(position) as NewStore
                Glide.with(storeHolder.mItemView.getContext()).load(item.logoUrl)
                        .placeholder(R.drawable.ic_product_placeholder)
                        .into(storeHolder.logoImage)
                val rowOnClick = storeHolder.mItemView
                rowOnClick.setOnClickListener(ClickHandler(10, this, item))
                // The store name becomes the row's content description, giving screen readers text
                // for a row that only shows a logo.
                rowOnClick.setContentDescription(item.name)
            }
        }
    }

    /**
     * Kinds 0 and above 3 return the framework default, since their creation ignores viewType;
     * kind 1 returns offersItemType although creation ignores it too; kinds 2 and 3 return the
     * item's own type code, which onCreateViewHolder maps back to an enum.
     */
    override fun getItemViewType(position: Int): Int {
        val type = when (this.kind) {
            0 -> super.getItemViewType(position)
            1 -> {
                // Kind 1 items must be OfferItemTyped here and QuanomexOfferPromoProduct in
                // onBindViewHolder, or one of the casts throws.
                val offerObj = this.items.get(position) as OfferItemTyped
                offerObj.offersItemType
            }
            2 -> {
                val obj = this.items.get(position) as OrderItemTyped
                obj.itemtype
            }
            3 -> {
                val obj = this.items.get(position) as CategoryItemTyped
                obj.categoryItemType
            }
            else -> {
                super.getItemViewType(position)
            }
        }
        return type
    }
}
