/*
 * Builds the order information screen as a RecyclerView adapter, one row per entry in items. The
 * row type is the entry's itemType, and both onCreateViewHolder and onBindViewHolder turn it into
 * an ItemTypes ordinal to pick a layout, a holder and a binding branch. Binding the order summary
 * row creates fresh nested ProductListAdapter2 instances and stores them in fields. The selection
 * helpers (collectSelectedProducts, areAllItemsSelected, bindSelectAllCheckbox) read those fields,
 * so they only reflect the most recent bind. The recommendations row shows one of two product
 * lists behind tabs. Its scroll state is saved into the OrderRecommendations model on detach or
 * through saveRecommendationsScroll, and it is restored on the next bind.
 */
package adapters

import decorations.SpaceItemDecoration
import types.ItemTypes
import items.AddressListItem
import logging.LogHelper
import app.address.TaggedCallback
import app.address.TaggedDelegate
import app.callbacks2.ClickDispatcher
import app.dispatch.ActionDispatcher
import app.deferred.DeferredDispatch
import app.forms.AppUtils
import app.listeners.SwitchCheckListener
import clicks.IndexedClickListener
import sectionactions.SectionItemActionListener
import sectionlisteners.IndexedSectionListener
import com.quanomex.valueclubcard.R
import eu.garlatra.customer.domain.models.DeliveryDetailsSection
import eu.garlatra.customer.domain.models.OrderDetailsSection
import eu.garlatra.customer.domain.models.OrderRecommendations
import eu.garlatra.customer.domain.models.OrderSummaryControlMode
import eu.garlatra.customer.domain.models.OrderSummarySection
import eu.garlatra.customer.domain.models.OrderTrack
import eu.garlatra.customer.domain.models.PaymentSummarySection
import eu.garlatra.customer.domain.models.PreferencesSection
import eu.garlatra.customer.domain.models.Product
import eu.garlatra.customer.domain.models.PurchaseDetailsSection
import eu.garlatra.customer.views.activities.orderInformation.OrderInformationActivity
import eu.garlatra.customer.views.customviews.CustomCheckoutChooseOption
import eu.garlatra.customer.views.customviews.CustomOrderTracker
import renderers.OrderDetailsRenderer
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import kotlin.NoWhenBranchMatchedException

/**
 * Each row is bound by casting items[position] to the section model that its type branch expects.
 * orderId goes to the tracker, deliveryType picks the payment summary wording through
 * AppUtils.voucherCategoryIndex, and activity supplies strings, resources and the fragment
 * manager.
 */
class OrderInformationAdapter(
    val items: ArrayList<AddressListItem>,
    val orderId: Int?,
    val deliveryType: Int?,
    val activity: OrderInformationActivity,
    val sectionListener: ActionDispatcher?,
    val presenter: app.dispatch.ActionDispatcher?,
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    var imageLoader: DeferredDispatch? = null
    /**
     * Set by bindRecommendationSelection to the adapter of whichever recommendations tab is
     * currently shown, so it can hold either the buy-again list or the you-may-also-like list.
     */
    var buyAgainAdapter: ProductListAdapter? = null
    /**
     * The original and extra adapters are only assigned on the non-invoice order summary path.
     * extraItemsAdapter is set back to null when the extra list is hidden.
     */
    var originalItemsAdapter: ProductListAdapter2? = null
    var extraItemsAdapter: ProductListAdapter2? = null
    /**
     * orderSummaryAdapter, substitutedItemsAdapter and removedItemsAdapter are only assigned on
     * the invoice-style path. The substituted and removed adapters become null when their lists
     * are empty, so the selection helpers skip them.
     */
    var orderSummaryAdapter: ProductListAdapter2? = null
    var substitutedItemsAdapter: ProductListAdapter2? = null
    var removedItemsAdapter: ProductListAdapter2? = null
    /**
     * Read only when binding the invoice-style summary, where it decides whether reorderAllAlert
     * is shown. It is not written anywhere in this adapter.
     */
    var itemsExpanded: Boolean = false
    /** Set when re-order is tapped with nothing selected: the selection is to be pointed out. */
    var highlightSelection: Boolean = false
    /**
     * Shared selection for the order summary lists. Each new nested adapter is seeded from it
     * through setSelectedIds, and bindSelectAllCheckbox rebuilds it from the summary, substituted
     * and removed adapters.
     */
    val selectedIds = mutableSetOf<Int>()

    /**
     * Linear scan that returns the first matching index and logs it. When there is no match it
     * returns 0, which callers cannot tell apart from a match at position 0.
     */
    fun findOrderSummaryPosition(): Int {
        for (index in 0 until items.size) {
            // 7 is the item type of the order summary section
            if (items[index].itemType == 7) {
                LogHelper.logValue(index, "Order summary found at position ", "OrderInformationAdapter")
                return index
            }
        }
        return 0
    }

    /**
     * Joins the selections of every nested order summary adapter that exists, in the order
     * original, extra, summary, substituted, removed. mutableSetOf keeps insertion order and
     * collapses an id that is selected in two lists into one entry.
     */
    fun collectSelectedProducts(): ArrayList<Int> {
        val result = mutableSetOf<Int>()

        originalItemsAdapter?.let { result.addAll(it.selectedIds.toSet()) }
        extraItemsAdapter?.let { result.addAll(it.selectedIds.toSet()) }
        orderSummaryAdapter?.let { result.addAll(it.selectedIds.toSet()) }

        // Worked example: substituted selectedIds {3, 9} and getAllProductIds {3, 5} give an
        // intersection of {3}, so only 3 is added.
        substitutedItemsAdapter?.let { adapter ->

            val valueIds = adapter.getAllProductIds()

            // только выбранные id, которые есть в value
            result.addAll(adapter.selectedIds.toSet().intersect(valueIds))
        }
        removedItemsAdapter?.let { result.addAll(it.selectedIds.toSet()) }

        return ArrayList(result)
    }



    /**
     * Only the summary, substituted and removed lists count here; the original and extra adapters
     * are ignored. Example: a summary with 3 items and 3 selected plus removed items with 2 items
     * and 1 selected gives total 5 and selected 4, so the result is false.
     */
    fun areAllItemsSelected(): Boolean {
        var total = 0
        var selected = 0

        orderSummaryAdapter?.let { adapter ->
            total += adapter.items.size
            selected += adapter.selectedIds.toSet().size
        }

        substitutedItemsAdapter?.let { adapter ->
            val allIds = adapter.getAllProductIds()
            total += allIds.size
            // In the substituted list a selected id counts only if it is one of that adapter's
            // product ids, matching the filtering in collectSelectedProducts.
            selected += adapter.selectedIds.toSet().count { allIds.contains(it) }
        }

        removedItemsAdapter?.let { adapter ->
            total += adapter.items.size
            selected += adapter.selectedIds.toSet().size
        }

        // When no list exists, or every list is empty, total is 0 and the result is false, so an
        // empty summary never reads as fully selected.
        return total > 0 && selected == total
    }



    /**
     * For the carousel, quantityChanging is only cleared when plusMinusBlocked is set, but the
     * carousel is always redrawn. The original and extra lists are unblocked and redrawn every
     * time. Any adapter that is null is skipped.
     */
    fun resetSelectionState() {

        buyAgainAdapter?.let { adapter ->
            if(adapter.plusMinusBlocked){
                adapter.quantityChanging = false
            }
            adapter.notifyDataSetChanged()
        }

        originalItemsAdapter?.let { adapter ->
            adapter.plusMinusBlocked = false
            adapter.notifyDataSetChanged()
        }

        extraItemsAdapter?.let { adapter ->
            adapter.plusMinusBlocked = false
            adapter.notifyDataSetChanged()
        }
    }

    override fun getItemCount(): Int = items.size

    /**
     * Returns the raw itemType. RecyclerView hands this same value to onCreateViewHolder, and the
     * holder exposes it as itemViewType in onBindViewHolder.
     */
    override fun getItemViewType(position: Int): Int {
        return items[position].itemType
    }





    fun clearSelectionFlags() {
        // Unlike resetSelectionState, this unblocks the carousel buttons whatever plusMinusBlocked
        // is, and does not redraw the carousel.
        buyAgainAdapter?.let {
            it.quantityChanging = false
        }

        originalItemsAdapter?.let { adapter ->
            adapter.plusMinusBlocked = false
            adapter.notifyDataSetChanged()
        }

        extraItemsAdapter?.let { adapter ->
            adapter.plusMinusBlocked = false
            adapter.notifyDataSetChanged()
        }
    }




    /**
     * Forwards both counts unchanged to the original and extra adapters. If either adapter is not
     * currently built, the call does nothing for it.
     */
    fun onItemsChanged(originCount: Int, extraCount: Int) {
        originalItemsAdapter?.updateQuantity(originCount, extraCount)
        extraItemsAdapter?.updateQuantity(originCount, extraCount)
    }



    /**
     * The ordinal picks the branch, then the row model is cast to the class that branch expects.
     * An entry whose itemType and model class disagree fails with ClassCastException, and an
     * ordinal above 7 throws NoWhenBranchMatchedException.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val deliveryType = deliveryType
        when (ItemTypes.fromValue(holder.itemViewType).ordinal) {
            0 -> {
                val h = holder as OrderTrackerViewHolder
                val data = items[position] as OrderTrack

                val statusType = data.orderStatus
                val rating = data.rating
                val shopper = data.shopperName

                h.tracker.apply {

                    updateOrderState(statusType, shopper, rating)

                    setOrderID(orderId)
                    setDeliveryDateTime(data.dateAndTime)

                    // Set again on every bind, so a recycled tracker always calls back into this
                    // adapter with the tag given here.
                    this.onRatingClicked = TaggedCallback(this@OrderInformationAdapter, 2)
                }
            }

            1 -> {
                val recHolder = holder as RecommendationsViewHolder
                val data = items[position] as OrderRecommendations

                val s_pref = activity.getString(R.string.label_buy_again)
                recHolder.tab1.text = s_pref
                val s_pack = activity.getString(R.string.title_you_may_also_like)
                recHolder.tab2.text = s_pack

                // The section's own title row is always hidden. The heading shown is titleLabel,
                // which bindRecommendationSelection sets.
                recHolder.titleRow.visibility = View.GONE

                val recycler = recHolder.recycler
                // Holders are recycled, so layout manager, decoration and fixed size are only set
                // up the first time this inner recycler is bound. Without the null check, every
                // rebind would stack another SpaceItemDecoration. The index -1 passed to
                // addItemDecoration appends the decoration at the end.
                if (recycler.layoutManager == null) {
                    recycler.layoutManager = LinearLayoutManager(activity, RecyclerView.HORIZONTAL, false).apply {
                        initialPrefetchItemCount = 5
                    }

                    if (recycler.itemDecorationCount == 0) {
                        val spacing = activity.resources.getDimensionPixelSize(R.dimen.smPadding)
                        recycler.addItemDecoration(SpaceItemDecoration(spacing, 2), -1)
                    }
                    recycler.setHasFixedSize(true)
                }

                val bb = data.buyAgain
                val hasBuy = !bb.isNullOrEmpty()
                val yya = data.youMayAlsoLike
                val hasYmal = !yya.isNullOrEmpty()
                val hasTabs = hasBuy && hasYmal
                // 0 and 8 are the values of View.VISIBLE and View.GONE. The toggle is shown only
                // when both lists have at least one product.
                val toggleVisibility = if (hasTabs) 0 else 8
                recHolder.toggle.visibility = toggleVisibility

                // When only one list has products, that list wins whatever data.selected says.
                // Example: buyAgain has 3 products and youMayAlsoLike is empty, which gives
                // BUY_AGAIN. bindRecommendationSelection applies the same rule again.
                val desiredKey = when {
                    hasBuy && !hasYmal -> OrderRecommendations.Selection.BUY_AGAIN
                    !hasBuy && hasYmal -> OrderRecommendations.Selection.YOU_MAY_ALSO_LIKE
                    else -> data.selected
                }

                // With both lists null or empty the whole row is hidden, and no adapter or tab
                // listener is set on this bind.
                if (!hasBuy && !hasYmal) {
                    recHolder.itemView.visibility = View.GONE
                } else {
                    recHolder.itemView.visibility = View.VISIBLE
                    bindRecommendationSelection(hasBuy, hasYmal, data, recHolder, desiredKey)

                    if (hasTabs) {
                        // Tab click listeners are only installed when both tabs apply. The return
                        // ends the bind here, so the background clearing below is skipped in that
                        // case.
                        recHolder.tab1.setOnClickListener(RecommendationTabClickListener(data, recHolder, hasBuy, hasYmal, this, 0))
                        recHolder.tab2.setOnClickListener(RecommendationTabClickListener(data, recHolder, hasBuy, hasYmal, this, 1))
                        return
                    }
                    // With a single list and no toggle, the selected and unselected backgrounds
                    // that bindRecommendationSelection just set are removed, so neither tab looks
                    // active.
                    recHolder.tab1.background = null
                    recHolder.tab2.background = null
                }
            }

            2 -> {
                val data = items[position] as OrderDetailsSection
                // Sections 2 to 5 use SimpleViewHolder, so their views are looked up with
                // findViewById on every bind instead of being held by the holder.
                val item = holder.itemView.findViewById<CustomCheckoutChooseOption>(R.id.action_item_order_information_order_details_contact_information)
                OrderDetailsRenderer.bindContactInformation(
                    item,
                    data.customerName,
                    data.email,
                    data.phoneNumber,
                )
            }

            3 -> {
                val data = items[position] as DeliveryDetailsSection
                val item1 = holder.itemView.findViewById<TextView>(R.id.label_item_order_information_delivery_details_address)
                val item2 = holder.itemView.findViewById<TextView>(R.id.label_item_order_information_delivery_details_date)
                OrderDetailsRenderer.bindDeliveryDetails(
                    item1,
                    item2,
                    data.address,
                    data.deliveryDateTime,
                    activity.getString(R.string.label_address_deliver_details),
                    activity.getString(R.string.label_time_deliver_details)
                )
            }

            4 -> {
                val data = items[position] as PreferencesSection
                val item1 = holder.itemView.findViewById<TextView>(R.id.label_item_order_information_preferences_sub_pref)
                val item2 = holder.itemView.findViewById<TextView>(R.id.label_item_order_information_preferences_pack_pref)
                val pref1 = data.substitutionPreference
                val pref2 = data.deliveryPreference
                // Text is only written when the value is non-empty. For a null or empty preference
                // the TextView keeps whatever text it currently has.
                if (pref1.isNullOrEmpty().not()) item1.text = pref1
                if (pref2.isNullOrEmpty().not()) item2.text = pref2
            }

            5 -> {
                val data = items[position] as PurchaseDetailsSection
                val item1 = holder.itemView.findViewById<TextView>(R.id.label_label_item_order_information_purchase_details_card_number)
                val item2 = holder.itemView.findViewById<ImageView>(R.id.img_label_item_order_information_purchase_details_bank)
                OrderDetailsRenderer.bindPurchaseDetails(
                    item1,
                    item2,
                    data.cardType,
                    data.cardLast4Digits
                )
            }

            6 -> {
                holder as OrderInformationViewHolder
                val orderSummarySection = items[position] as OrderSummarySection
                // Invoice style shows ordered, substituted and removed lists. Otherwise the row
                // shows original and extra lists whose controls depend on controlMode.
                val isInvoiceStyle = orderSummarySection.invoiceStyle

                val originalTitle = holder.originalTitle
                val extraTitle = holder.extraTitle
                val extraInfo = holder.extraInfo

                val originalRecycler = holder.originalRecycler
                val extraRecycler = holder.extraRecycler

                if (isInvoiceStyle) {
                    if (itemsExpanded) {
                        holder.reorderAllAlert?.visibility = View.VISIBLE
                    } else {
                        holder.reorderAllAlert?.visibility = View.GONE
                    }

                    // Each nullable list from the model is copied into a new ArrayList, so a null
                    // list becomes an empty one.
                    val originalItems = ArrayList<Product>().apply {
                        orderSummarySection.orderedItems?.let { addAll(it) }
                    }

                    val substitutedItems = ArrayList<Product>().apply {
                        orderSummarySection.substitutedItems?.let { addAll(it) }
                    }

                    val removedItems = ArrayList<Product>().apply {
                        orderSummarySection.removedItems?.let { addAll(it) }
                    }

                    val totalCount = originalItems.size + substitutedItems.size + removedItems.size
                    // Counts products across all three lists. Example: 1 ordered, 0 substituted
                    // and 0 removed gives 1, so hasChanges is false and the checkbox label reads
                    // "reorder item". Two or more products make it true.
                    val hasChanges = totalCount > 1

                    extraTitle.visibility = View.GONE
                    extraRecycler.visibility = View.GONE

                    originalTitle.text = activity.getString(
                        R.string.label_order_summary_x,
                        originalItems.size.toString()
                    )
                    originalTitle.visibility = if (originalItems.isNotEmpty()) View.VISIBLE else View.GONE

                    if (originalRecycler.layoutManager == null) {
                        originalRecycler.layoutManager = LinearLayoutManager(activity)
                    }
                    // isCardClose is true for NONE and CHECKBOX and false for any other mode, such
                    // as PLUS_MINUS.
                    val isCardClose =
                        orderSummarySection.controlMode == OrderSummaryControlMode.NONE ||
                                orderSummarySection.controlMode == OrderSummaryControlMode.CHECKBOX

                    // A new adapter replaces the previous one on every bind. Selection survives
                    // the rebuild only through selectedIds, which seeds the new adapter below.
                    orderSummaryAdapter = ProductListAdapter2(activity, originalItems, false, isCardClose, false)

                    // Order matters here: selection mode is switched on and redrawn, then the ids
                    // are seeded, and only then is the change callback attached. The last
                    // HideAndNotifyAction argument is 0, 1 and 2 for the three lists.
                    if (orderSummarySection.controlMode == OrderSummaryControlMode.CHECKBOX) {
                        orderSummaryAdapter?.selectionMode = true
                        orderSummaryAdapter?.notifyDataSetChanged()
                        orderSummaryAdapter?.setSelectedIds(selectedIds)
                        orderSummaryAdapter?.onSelectionChanged = HideAndNotifyAction(this ,holder, hasChanges,0)
                    }

                    originalRecycler.adapter = orderSummaryAdapter

                    val substitutedTitle = holder.substitutedTitle
                    // The count in the title is half the list size, using integer division.
                    // Example: 6 substituted entries show "(3)", and 5 show "(2)".
                    substitutedTitle?.text = activity.getString(R.string.label_substituted_items) + " (${substitutedItems.size / 2})"

                    substitutedTitle?.visibility = if (substitutedItems.isNotEmpty()) View.VISIBLE else View.GONE

                    val substitutedRecycler = holder.substitutedRecycler
                    substitutedRecycler?.visibility = if (substitutedItems.isNotEmpty()) View.VISIBLE else View.GONE

                    if (substitutedItems.isNotEmpty()) {
                        if (substitutedRecycler?.layoutManager == null) {
                            val lm = LinearLayoutManager(activity)
                            substitutedRecycler?.layoutManager = lm
                        }

                        val isCardClose =
                            (orderSummarySection.controlMode == OrderSummaryControlMode.NONE) ||
                                    (orderSummarySection.controlMode == OrderSummaryControlMode.CHECKBOX)

                        substitutedItemsAdapter =
                            ProductListAdapter2(activity, substitutedItems, false, isCardClose, false)

                        if (orderSummarySection.controlMode == OrderSummaryControlMode.CHECKBOX) {
                            substitutedItemsAdapter?.selectionMode = true
                            substitutedItemsAdapter?.notifyDataSetChanged()
                            substitutedItemsAdapter?.setSelectedIds(selectedIds)
                            substitutedItemsAdapter?.onSelectionChanged = HideAndNotifyAction(this ,holder, hasChanges,1)
                        }

                        substitutedRecycler?.adapter = substitutedItemsAdapter

                    }else{
                        // Cleared so that collectSelectedProducts, areAllItemsSelected and
                        // bindSelectAllCheckbox no longer count a substituted adapter left over
                        // from an earlier bind.
                        substitutedItemsAdapter = null
                    }


                    val removedTitle = holder.removedTitle
                    removedTitle?.text = activity.getString(R.string.label_removed_items) + " (${removedItems.size})"

                    removedTitle?.visibility = if (removedItems.isNotEmpty()) View.VISIBLE else View.GONE

                    val removedRecycler = holder.removedRecycler
                    removedRecycler?.visibility = if (removedItems.isNotEmpty()) View.VISIBLE else View.GONE

                    if (removedItems.isNotEmpty()) {
                        if (removedRecycler?.layoutManager == null) {
                            val lm = LinearLayoutManager(activity)
                            removedRecycler?.layoutManager = lm
                        }

                        val isCardClose =
                            (orderSummarySection.controlMode == OrderSummaryControlMode.NONE) ||
                                    (orderSummarySection.controlMode == OrderSummaryControlMode.CHECKBOX)

                        // Unlike the ordered and substituted lists, the removed list passes true
                        // as the last constructor argument.
                        removedItemsAdapter =
                            ProductListAdapter2(activity, removedItems, false, isCardClose, true)

                        if (orderSummarySection.controlMode == OrderSummaryControlMode.CHECKBOX) {
                            removedItemsAdapter?.selectionMode = true
                            removedItemsAdapter?.notifyDataSetChanged()
                            removedItemsAdapter?.setSelectedIds(selectedIds)
                            removedItemsAdapter?.onSelectionChanged = HideAndNotifyAction(this ,holder, hasChanges,2)
                        }

                        removedRecycler?.adapter = removedItemsAdapter

                    }else{
                        // Cleared for the same reason as substitutedItemsAdapter when the removed
                        // list is empty.
                        removedItemsAdapter = null
                    }

                    extraInfo.visibility = View.GONE

                    val reorderAllAction = holder.reorderAllAction
                    if (orderSummarySection.controlMode == OrderSummaryControlMode.CHECKBOX) {
                        reorderAllAction?.setOnClickListener(
                            IndexedClickListener(29, this@OrderInformationAdapter, holder)
                        )
                        reorderAllAction?.visibility = View.VISIBLE

                            // The listener is detached before isChecked is set, so this
                            // programmatic change does not fire SwitchCheckListener. It is
                            // reattached afterwards.
                            val sw = holder.reorderAllCheckbox
                            sw?.setOnCheckedChangeListener(null)
                            sw?.isChecked = areAllItemsSelected()
                            sw?.setOnCheckedChangeListener(
                                SwitchCheckListener(3, this@OrderInformationAdapter, holder)
                            )
                        // This call runs the checkbox setup again and installs
                        // SwitchCheckListener again (the same listener as set just above),
                        // so SwitchCheckListener is the listener left on the checkbox.
                        bindSelectAllCheckbox(holder, hasChanges)
                    } else {
                        // In other modes the reorder-all action is hidden, but the checkbox and
                        // its listener are left as they are.
                        reorderAllAction?.visibility = View.GONE
                    }



                } else {
                    originalTitle.text = activity.getString(R.string.label_original_items_with_count, orderSummarySection.originalCount)
                    extraTitle.text = activity.getString(R.string.label_extra_items_with_count, orderSummarySection.extraCount)

                    val extraItems = orderSummarySection.extraItems ?: emptyList()
                    // The extra list is shown when either the count or the list says there are
                    // extras. Example: extraCount 0 with 2 extra products is still visible.
                    val isExtraVisible = orderSummarySection.extraCount > 0 || extraItems.isNotEmpty()

                    extraTitle.visibility = if (isExtraVisible) View.VISIBLE else View.GONE
                    extraRecycler.visibility = if (isExtraVisible) View.VISIBLE else View.GONE

                    // Layout managers are only created on the first bind of a recycled holder;
                    // later binds only swap adapters.
                    if (originalRecycler.layoutManager == null) {
                        originalRecycler.layoutManager = LinearLayoutManager(activity)
                    }
                    if (extraRecycler.layoutManager == null) {
                        extraRecycler.layoutManager = LinearLayoutManager(activity)
                    }

                    when (orderSummarySection.controlMode) {

                        OrderSummaryControlMode.PLUS_MINUS -> {
                            val originalItems = ArrayList<Product>().apply {
                                orderSummarySection.originalItems?.let { addAll(it) }
                            }

                            val extraItems = ArrayList<Product>().apply {
                                orderSummarySection.extraItems?.let { addAll(it) }
                            }


                            originalItemsAdapter = ProductListAdapter2(activity, originalItems, false, false, false)
                            // In PLUS_MINUS mode the original list reports item actions through
                            // SectionItemActionListener, and the extra list (third argument true)
                            // reports through IndexedSectionListener.
                            originalItemsAdapter!!.listener = SectionItemActionListener(
                                this@OrderInformationAdapter,
                                orderSummarySection,
                                false
                            )
                            originalRecycler.adapter = originalItemsAdapter

                            if (isExtraVisible) {
                                extraItemsAdapter = ProductListAdapter2(activity, extraItems, true, false, false)
                                extraItemsAdapter!!.listener = IndexedSectionListener(
                                    4,
                                    this@OrderInformationAdapter,
                                    orderSummarySection
                                )
                                extraRecycler.adapter = extraItemsAdapter
                            } else {
                                // Both the recycler's adapter and the field are cleared, so
                                // onItemsChanged, resetSelectionState and clearSelectionFlags skip
                                // the extra list.
                                extraRecycler.adapter = null
                                extraItemsAdapter = null
                            }

                            // extraInfo is shown only when maxExtraReached is set. The two other
                            // branches both hide it.
                            if (orderSummarySection.maxExtraReached){
                                extraInfo.visibility =  View.VISIBLE
                            }else if (!orderSummarySection.allowAddExtra){
                                extraInfo.visibility =  View.GONE
                            }else{
                                extraInfo.visibility =  View.GONE
                            }
                        }

                        OrderSummaryControlMode.CHECKBOX -> {
                            val originalItems = ArrayList<Product>().apply {
                                orderSummarySection.originalItems?.let { addAll(it) }
                            }

                            val extraItems = ArrayList<Product>().apply {
                                orderSummarySection.extraItems?.let { addAll(it) }
                            }

                            originalItemsAdapter = ProductListAdapter2(activity, originalItems, false, false, false)
                            // Non-invoice CHECKBOX mode seeds selection from selectedIds like the
                            // invoice path, but it sets no onSelectionChanged callback and no
                            // reorder-all controls.
                            originalItemsAdapter!!.selectionMode = true
                            originalItemsAdapter!!.notifyDataSetChanged()
                            originalItemsAdapter?.setSelectedIds(selectedIds)
                            originalRecycler.adapter = originalItemsAdapter

                            if (isExtraVisible) {
                                extraItemsAdapter = ProductListAdapter2(activity, extraItems, true, false, false)
                                extraItemsAdapter!!.selectionMode = true
                                extraItemsAdapter!!.notifyDataSetChanged()
                                extraItemsAdapter?.setSelectedIds(selectedIds)
                                extraRecycler.adapter = extraItemsAdapter
                            } else {
                                extraRecycler.adapter = null
                                extraItemsAdapter = null
                            }
                            extraInfo.visibility = View.GONE
                        }

                        OrderSummaryControlMode.NONE -> {
                            val originalItems = ArrayList<Product>().apply {
                                orderSummarySection.originalItems?.let { addAll(it) }
                            }

                            val extraItems = ArrayList<Product>().apply {
                                orderSummarySection.extraItems?.let { addAll(it) }
                            }

                            // Only NONE (no controls: the confirmation rows) passes true as the fourth argument, and it also
                            // passes true for the extra list.
                            originalItemsAdapter = ProductListAdapter2(activity, originalItems, false, true, false)
                            originalRecycler.adapter = originalItemsAdapter

                            if (isExtraVisible) {
                                extraItemsAdapter = ProductListAdapter2(activity, extraItems, true, true, false)
                                extraRecycler.adapter = extraItemsAdapter
                            } else {
                                extraRecycler.adapter = null
                                extraItemsAdapter = null
                            }
                            extraInfo.visibility = View.GONE
                        }
                    }
                }
            }

            7 -> {
                val data = items[position] as PaymentSummarySection
                val orderSubTotal = data.orderSubTotal
                val orderDelivery = data.deliveryFee
                val orderFreeDelivery = data.freeDelivery
                val orderDeposit = data.depositFeeTotal
                val orderAppliedFees = data.appliedFees
                val orderAppliedCoupons = data.appliedCoupons
                val orderCredit = data.creditUsed
                val orderDate = AppUtils.dateFormatter

                // Category 5 shows the refunded total. Category 0 and every other category show
                // orderTotal.
                val total = when (AppUtils.voucherCategoryIndex(deliveryType)) {
                    5 -> data.refundedTotal
                    0 -> data.orderTotal
                    else -> data.orderTotal
                }
                val lateCancellationFee = data.lateCancellationFee
                holder as PaymentSummaryViewHolder
                with(holder) {

                    OrderDetailsRenderer.bindPaymentSummary(
                        subtotal,
                        delivery,
                        deposit,
                        couponsContainer,
                        totalPrice,
                        orderSubTotal,
                        orderDelivery,
                        orderFreeDelivery,
                        orderDeposit,
                        orderAppliedFees,
                        orderAppliedCoupons,
                        orderCredit,
                        total,
                        lateCancellationFee
                    )

                    // The info icon explains the estimated total (the same sheet as on the order confirmation).
                    this.estTotalIcon.setOnClickListener {
                        // Each tap builds a new sheet and shows it under the tag
                        // "BottomSheetMessageFragment".
                        val sheet = app.dialogs.MessageSheetBuilder(activity.getString(R.string.label_est_total_bottom_message), false)
                        sheet.setTitle(activity.getString(R.string.label_est_total_title))
                        sheet.setFirstButtonText(activity.getString(R.string.label_ok_got_it))
                        sheet.build().show(activity.supportFragmentManager, "BottomSheetMessageFragment")
                    }
                    // Category 4 labels the amount as a plain total and category 5 as a refunded
                    // total, and both hide the info icon. Every other category labels it an
                    // estimated total and shows the icon.
                    when (AppUtils.voucherCategoryIndex(deliveryType)) {
                        4 -> {
                            estTotal.text = activity.getString(R.string.label_total)
                            estTotalIcon.visibility = View.GONE
                        }

                        5 -> {
                            estTotal.text = activity.getString(R.string.label_refunded_total)
                            estTotalIcon.visibility = View.GONE

                            val authorisedTotal = data.authorizedAmount


                            // The authorised amount is only made visible here, and only when it is
                            // not blank. No branch in this method hides it again.
                            if (!authorisedTotal.isNullOrBlank()) {
                                authorisedAmount.visibility = View.VISIBLE
                                authorisedAmount.setValue(data.authorizedAmount)
                            }
                        }

                        else -> {
                            estTotal.text = activity.getString(R.string.label_est_total)
                            estTotalIcon.visibility = View.VISIBLE
                        }
                    }
                }
            }

            else -> throw NoWhenBranchMatchedException()
        }
    }

    /**
     * Uses the same ordinal mapping as onBindViewHolder, so every branch there gets the holder
     * class it casts to. An unknown type throws NoWhenBranchMatchedException.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val viewHolder: RecyclerView.ViewHolder
        when (ItemTypes.fromValue(viewType).ordinal) {
            0 -> {
                val view = LayoutInflater.from(parent.context)
                    .inflate(R.layout.item_order_information_custom_tracker, parent, false)
                val trackerHolder = OrderTrackerViewHolder(view)
                viewHolder = trackerHolder
                // The tracker view is looked up once and stored on the holder; binds then reuse
                // it.
                trackerHolder.tracker = view.findViewById<CustomOrderTracker>(R.id.custom_item_order_information_order_tracker)
            }

            1 -> {
                val view = LayoutInflater.from(parent.context)
                    .inflate(R.layout.item_order_information_recommendations, parent, false)
                viewHolder = RecommendationsViewHolder(view)
            }

            2 -> {
                val view = LayoutInflater.from(parent.context)
                    .inflate(R.layout.item_order_information_order_details, parent, false)
                viewHolder = SimpleViewHolder(view)
            }

            3 -> {
                val view = LayoutInflater.from(parent.context)
                    .inflate(R.layout.item_order_information_delivery_details, parent, false)
                viewHolder = SimpleViewHolder(view)
            }

            4 -> {
                val view = LayoutInflater.from(parent.context)
                    .inflate(R.layout.item_order_information_preferences, parent, false)
                viewHolder = SimpleViewHolder(view)
            }

            5 -> {
                val view = LayoutInflater.from(parent.context)
                    .inflate(R.layout.item_order_information_purchase_details, parent, false)
                viewHolder = SimpleViewHolder(view)
            }

            6 -> {
                val view = LayoutInflater.from(parent.context)
                    .inflate(R.layout.item_order_information_order_summary, parent, false)
                viewHolder = OrderInformationViewHolder(view)
            }

            7 -> {
                val view = LayoutInflater.from(parent.context)
                    .inflate(R.layout.item_order_information_payment_summary, parent, false)
                viewHolder = PaymentSummaryViewHolder(view)
            }

            else -> throw NoWhenBranchMatchedException()
        }
        return viewHolder
    }

    /**
     * Saves the inner list's scroll state into the model before the recommendations row leaves the
     * window, so the next bind can restore it. Nothing is saved when the row has no binding
     * position, the entry is not OrderRecommendations, there is no LinearLayoutManager, or no
     * child is visible.
     */
    override fun onViewDetachedFromWindow(holder: RecyclerView.ViewHolder) {
        super.onViewDetachedFromWindow(holder)
        if (holder is RecommendationsViewHolder) {
            val bindingPosition = holder.bindingAdapterPosition
            if (bindingPosition != RecyclerView.NO_POSITION) {
                val recommendations = items.getOrNull(bindingPosition) as? OrderRecommendations ?: return

                val lm = holder.recycler.layoutManager as? LinearLayoutManager ?: return

                val pos = lm.findFirstVisibleItemPosition()
                if (pos == RecyclerView.NO_POSITION) return

                val v = lm.findViewByPosition(pos)
                // The offset is the first visible child's left edge minus the recycler's left
                // padding. Example: left 4 with padding 16 gives -12, so the card is partly
                // scrolled off.
                val offset = ((v?.left ?: 0) - holder.recycler.paddingLeft)

                if (recommendations.selected == OrderRecommendations.Selection.BUY_AGAIN) {
                    recommendations.scrollPosBuyAgain = pos
                    recommendations.scrollOffsetBuyAgain = offset

                    // Alongside the index, the product id at that index is kept as an anchor so
                    // the position can be found again if the list changes order. When the index is
                    // out of range, the anchor id is null.
                    val item = recommendations.buyAgain.getOrNull(pos)
                    recommendations.scrollAnchorProductIdBuyAgain = item?.id
                    recommendations.scrollAnchorOffsetBuyAgain = offset
                } else {
                    recommendations.scrollPosYmal = pos
                    recommendations.scrollOffsetYmal = offset

                    val item = recommendations.youMayAlsoLike.getOrNull(pos)
                    recommendations.scrollAnchorProductIdYmal = item?.id
                    recommendations.scrollAnchorOffsetYmal = offset
                }
            }
        }
    }

    /**
     * Resolves which list to show, writes that choice back to the model, styles the tabs and
     * title, and attaches a new ProductListAdapter that also becomes buyAgainAdapter. It then
     * restores scroll, first by anchor product id and otherwise by the saved index.
     */
    fun bindRecommendationSelection(
        presentBuy: Boolean,
        presentYmal: Boolean,
        recommendations: OrderRecommendations,
        recHolder: RecommendationsViewHolder,
        desiredSelection: OrderRecommendations.Selection
    ) {
        // если есть только один набор — принудительно выбираем его
        val resolved = when {
            presentBuy && !presentYmal -> OrderRecommendations.Selection.BUY_AGAIN
            !presentBuy && presentYmal -> OrderRecommendations.Selection.YOU_MAY_ALSO_LIKE
            else -> desiredSelection
        }

        // сохраняем в модель
        recommendations.selected = resolved

        if (resolved == OrderRecommendations.Selection.BUY_AGAIN) {
            recHolder.tab1.setBackgroundResource(R.drawable.bg_toggle_selected)
            recHolder.tab2.setBackgroundResource(R.drawable.bg_toggle_unselected)

        } else {
            recHolder.tab1.setBackgroundResource(R.drawable.bg_toggle_unselected)
            recHolder.tab2.setBackgroundResource(R.drawable.bg_toggle_selected)
        }

        // обновляем заголовок
        val titleRes = if (resolved == OrderRecommendations.Selection.BUY_AGAIN) R.string.label_buy_again else R.string.title_you_may_also_like
        recHolder.titleLabel.text = activity.getString(titleRes)

        // выбираем данные
        val data = if (resolved == OrderRecommendations.Selection.BUY_AGAIN)
            recommendations.buyAgain else recommendations.youMayAlsoLike

        // адаптер
        val adapter = ProductListAdapter(activity, data, TaggedDelegate(this@OrderInformationAdapter, 2))
        buyAgainAdapter = adapter
        recHolder.recycler.adapter = adapter

        // scroll restore logic
        val lm_rec = recHolder.recycler.layoutManager as? LinearLayoutManager ?: return

        // используем якорный productId если есть
        if (resolved == OrderRecommendations.Selection.BUY_AGAIN) {
            val list = recommendations.buyAgain
            val anchorId = recommendations.scrollAnchorProductIdBuyAgain
            val offset = recommendations.scrollAnchorOffsetBuyAgain
            // Anchor lookup example: anchor id 42 found at index 5 in the current list scrolls to
            // 5 with the saved anchor offset. A null anchor, or an id no longer present, gives -1
            // and falls through to the index path.
            val anchorIndex = if (anchorId != null) list.indexOfFirst { it.id == anchorId } else -1
            if (anchorIndex != -1) {
                // Scrolling is posted to the recycler's message queue, so it runs after this bind
                // returns and after the new adapter is attached.
                recHolder.recycler.post(ScrollToPositionRunnable(lm_rec, anchorIndex, offset, 2))
                return
            }
        } else {
            val list = recommendations.youMayAlsoLike
            val anchorId = recommendations.scrollAnchorProductIdYmal
            val offset = recommendations.scrollAnchorOffsetYmal
            val anchorIndex = if (anchorId != null) list.indexOfFirst { it.id == anchorId } else -1
            if (anchorIndex != -1) {
                recHolder.recycler.post(ScrollToPositionRunnable(lm_rec, anchorIndex, offset, 0))
                return
            }
        }

        // без якоря — сохранённая позиция, ограниченная размером списка
        val (idx, offset) = if (resolved == OrderRecommendations.Selection.BUY_AGAIN) {
            Pair(recommendations.scrollPosBuyAgain, recommendations.scrollOffsetBuyAgain)
        } else {
            Pair(recommendations.scrollPosYmal, recommendations.scrollOffsetYmal)
        }
        val size = (if (resolved == OrderRecommendations.Selection.BUY_AGAIN)
            recommendations.buyAgain else recommendations.youMayAlsoLike).size
        // Clamp traces: a saved index of 10 with 4 products gives 3; any saved index with an empty
        // list gives 0; a negative index gives 0; index 2 with 4 products stays 2.
        var target = 0
        if (idx >= 0) {
            if (idx >= size) {
                if (size > 0) {
                    target = size - 1
                }
            } else {
                target = idx
            }
        }
        recHolder.recycler.post(ScrollToPositionRunnable(lm_rec, target, offset, 1))
    }



    /**
     * The checkbox state and label come from areAllItemsSelected, which reads the adapters and not
     * selectedIds, so rebuilding the set afterwards does not change them. The label reads
     * "deselect" when everything is selected, otherwise "reorder all" when hasChanges is true,
     * otherwise "reorder item".
     */
    fun bindSelectAllCheckbox(
        holder: OrderInformationViewHolder,
        hasChanges: Boolean
    ) {
        val allSelected = areAllItemsSelected()

        holder.reorderAllCheckbox?.setOnCheckedChangeListener(null)
        holder.reorderAllCheckbox?.isChecked = allSelected
        holder.reorderAllCheckbox?.setOnCheckedChangeListener(
            SwitchCheckListener(3, this@OrderInformationAdapter, holder)
        )

        holder.reorderAllLabel?.text =
            if (allSelected)
                activity.getString(R.string.label_deselect)
            else if(hasChanges) activity.getString(R.string.label_reorder_all)
            else  activity.getString(R.string.label_reorder_item)

        // The shared set is rebuilt only from the summary, substituted and removed adapters. Ids
        // that are held only by the original or extra adapters are dropped from it here.
        selectedIds.clear()

        orderSummaryAdapter?.let {
            selectedIds.addAll(it.selectedIds.toSet())
        }

        substitutedItemsAdapter?.let {
            val ids = it.getAllProductIds()
            selectedIds.addAll(it.selectedIds.toSet().intersect(ids))
        }

        removedItemsAdapter?.let {
            selectedIds.addAll(it.selectedIds.toSet())
        }

    }

    /**
     * Works only while the recommendations row is attached: if findViewHolderForAdapterPosition
     * finds no holder, nothing is saved. The capture itself matches onViewDetachedFromWindow.
     */
    fun saveRecommendationsScroll(parentRecycler: RecyclerView) {
        // 2 is the item type of the recommendations section
        val position = items.indexOfFirst { it.itemType == 2 }
        if (position == -1) return

        val holder = parentRecycler.findViewHolderForAdapterPosition(position) as? RecommendationsViewHolder ?: return
        val recommendations = items[position] as? OrderRecommendations ?: return

        val innerRecycler = holder.recycler
        val lm = innerRecycler.layoutManager as? LinearLayoutManager ?: return

        val pos = lm.findFirstVisibleItemPosition()
        if (pos == RecyclerView.NO_POSITION) return

        val v = lm.findViewByPosition(pos)
        val offset = ((v?.left ?: 0) - innerRecycler.paddingLeft)

        if (recommendations.selected == OrderRecommendations.Selection.BUY_AGAIN) {
            recommendations.scrollPosBuyAgain = pos
            recommendations.scrollOffsetBuyAgain = offset

            val item = recommendations.buyAgain.getOrNull(pos)
            recommendations.scrollAnchorProductIdBuyAgain = item?.id
            recommendations.scrollAnchorOffsetBuyAgain = offset
        } else {
            recommendations.scrollPosYmal = pos
            recommendations.scrollOffsetYmal = offset

            val item = recommendations.youMayAlsoLike.getOrNull(pos)
            recommendations.scrollAnchorProductIdYmal = item?.id
            recommendations.scrollAnchorOffsetYmal = offset
        }
    }




    companion object {



        /**
         * Returns the first product in the list whose id matches, or null when the list is null or
         * has no match.
         */
        fun findProductById(adap: OrderInformationAdapter,list: List<Product>?, id: Int): Product? {
            list ?: return null
            return list.firstOrNull { it.id == id }
        }

        /**
         * Same scroll capture as saveRecommendationsScroll, taking the holder and model directly,
         * so it needs no adapter instance or position lookup.
         */
        fun storeScrollState(holder: RecommendationsViewHolder, recommendations: OrderRecommendations) {
            val lm = holder.recycler.layoutManager as? LinearLayoutManager ?: return

            val pos = lm.findFirstVisibleItemPosition()
            if (pos == RecyclerView.NO_POSITION) return

            val v = lm.findViewByPosition(pos)
            val offset = ((v?.left ?: 0) - holder.recycler.paddingLeft)

            if (recommendations.selected == OrderRecommendations.Selection.BUY_AGAIN) {
                recommendations.scrollPosBuyAgain = pos
                recommendations.scrollOffsetBuyAgain = offset

                val item = recommendations.buyAgain.getOrNull(pos)
                recommendations.scrollAnchorProductIdBuyAgain = item?.id
                recommendations.scrollAnchorOffsetBuyAgain = offset
            } else {
                recommendations.scrollPosYmal = pos
                recommendations.scrollOffsetYmal = offset

                val item = recommendations.youMayAlsoLike.getOrNull(pos)
                recommendations.scrollAnchorProductIdYmal = item?.id
                recommendations.scrollAnchorOffsetYmal = offset
            }
        }


    }
}
