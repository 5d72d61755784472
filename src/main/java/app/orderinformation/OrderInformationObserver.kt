/*
 * Turns LiveData results for the order information screen into changes to the activity's shared
 * item list, adapters and views, with one branch per stream. The order details branch rebuilds the
 * list: a tracker row first, then any recommendations, then six detail sections. The
 * recommendation branches fill one shared OrderRecommendations instance on the activity and ask
 * the activity to refresh it. The live order branches confirm or roll back the selected product's
 * quantity, patch the payment summary and update the adapters. The last branch opens the cart
 * after a re-add succeeds.
 */
package app.orderinformation

import analytics.AnalyticsManager
import analytics.LogEvent
import android.content.Intent
import android.os.Handler
import android.os.Looper
import android.view.View
import androidx.lifecycle.Observer
import app.forms.AppUtils
import items.AddressListItem
import app.resource.Resource
import runnables.DebounceRunnable
import eu.garlatra.customer.domain.models.AddToLiveOrder
import eu.garlatra.customer.domain.models.DeliveryDetailsSection
import eu.garlatra.customer.domain.models.OrderDetails
import eu.garlatra.customer.domain.models.OrderDetailsSection
import eu.garlatra.customer.domain.models.OrderRecommendations
import eu.garlatra.customer.domain.models.OrderSummaryControlMode
import eu.garlatra.customer.domain.models.OrderSummarySection
import eu.garlatra.customer.domain.models.OrderTrack
import eu.garlatra.customer.domain.models.PaymentSummarySection
import eu.garlatra.customer.domain.models.PreferencesSection
import eu.garlatra.customer.domain.models.Product
import eu.garlatra.customer.domain.models.PurchaseDetailsSection
import eu.garlatra.customer.domain.models.Status
import eu.garlatra.customer.views.activities.cart.CartActivity
import eu.garlatra.customer.views.activities.orderInformation.OrderInformationActivity

/**
 * Observer for the LiveData streams of [OrderInformationActivity].
 *
 * [kind] selects the stream being handled: 0 order details, 1 "you may also like"
 * products, 2 "buy again" products, 3 extra product added to the live order,
 * 4 product added to the live order, 5 product removed from the live order,
 * anything else re-adding the order to the cart.
 */
class OrderInformationObserver(
    private val activity: OrderInformationActivity,
    private val kind: Int
) : Observer<Any> {

    /**
     * Each branch casts p0 to Resource, so a value of any other type throws ClassCastException.
     * Every inner when is a statement with no else, so a status other than SUCCESS or ERROR does
     * nothing.
     */
    override fun onChanged(p0: Any) {
        when (kind) {
            0 -> {
                val resource = p0 as Resource
                when (resource.status) {

                    // Loading is hidden before any list work, so the indicator clears even when
                    // the details turn out to be null.
                    eu.garlatra.customer.domain.models.Status.SUCCESS -> {
                        activity.hideLoading()
                        // The details and status are stored on the activity before anything else,
                        // because the summary choice below reads activity.orderStatus, not the
                        // local value.
                        activity.orderDetails = resource.data as OrderDetails?
                        activity.orderStatus = activity.orderDetails?.status
                        // The tracker is built from nullable lookups, so a null details object
                        // still yields a tracker whose fields are all null.
                        val tracker = OrderTrack(
                            activity.orderDetails?.customerName,
                            activity.orderDetails?.phoneNumber,
                            activity.orderDetails?.email,
                            activity.orderDetails?.address,
                            activity.orderDetails?.deliveryDateTime,
                            activity.orderDetails?.deliveryDate,
                            activity.orderDetails?.deliveryDateTime,
                            activity.orderDetails?.pickerName,
                            activity.orderDetails?.status,
                            activity.orderDetails?.rating
                        )
                        // This mutates the activity's own list in place; the adapter is only told
                        // about it later through notify calls.
                        val list = activity.items
                        // Only the first OrderTrack found is removed, and the new one always goes
                        // to position 0, so one successful load leaves one tracker at the top.
                        val oldTrack = list.indexOfFirst { it is OrderTrack }
                        if (oldTrack != -1) list.removeAt(oldTrack)
                        list.add(0, tracker)

                        // The recommendations row is shown only when at least one of its two
                        // product lists is non-empty.
                        val order = activity.orderRecommendations
                        if (order != null) {
                            val hasRecommendations =
                                order.buyAgain.isNotEmpty() || order.youMayAlsoLike.isNotEmpty()
                            if (hasRecommendations) {
                                val index = list.indexOf(order)
                                // The target is 1, or the list size if that is smaller. Example:
                                // after the tracker insert the list has at least one entry, so the
                                // target is 1 and the row sits just below the tracker.
                                val target = 1.coerceAtMost(list.size)
                                if (index == -1) {
                                    list.add(target, order)
                                } else if (index != target) {
                                    list.removeAt(index)
                                    list.add(target, order)
                                }
                            }
                        }
                        // This ranks entries by type. sortBy is stable, so entries with the same
                        // rank keep their order, and any other type goes last with Int.MAX_VALUE.
                        list.sortBy { item ->
                            when (item) {
                                is OrderTrack -> 0
                                is OrderRecommendations -> 1
                                is OrderSummarySection -> 2
                                is PaymentSummarySection -> 3
                                is OrderDetailsSection -> 4
                                is DeliveryDetailsSection -> 5
                                is PreferencesSection -> 6
                                is PurchaseDetailsSection -> 7
                                else -> Int.MAX_VALUE
                            }
                        }


                        // With no details there is nothing to build the sections from. The scroll
                        // of the recommendations row is saved, a full refresh is sent, and the
                        // method returns before any section is added.
                        val details = activity.orderDetails
                        if (details == null) {

                            activity.binding?.recyclerView?.let { rv ->
                                activity.adapter?.saveRecommendationsScroll(rv)
                            }
                            activity.adapter?.notifyDataSetChanged()

                            return
                        }


                        // Placed and extra items with a quantity of zero or less are dropped.
                        // Ordered items are kept unfiltered.
                        val deliveredItems = (details.placedItems ?: emptyList()).filter { it.quantity > 0 }
                        val extraItems = (details.extraProducts ?: emptyList()).filter { it.quantity > 0 }
                        val orderedItems = details.orderedProducts ?: emptyList()
                        // This is filled in pairs, each original product followed by its
                        // replacement. An entry without a replacement adds neither, so the list
                        // always has an even size.
                        val substitutedViews = mutableListOf<Product>()
                        details.substitutedProducts?.forEach { substituted ->

                            val replacement: Product? = substituted.substitutedByProduct
                            if (replacement != null) {
                                substitutedViews.add(substituted)
                                substitutedViews.add(replacement)
                            }
                        }
                        val removedItems = details.removedProducts ?: emptyList()


                        // The status index picks the row controls. Example: 0 gives PLUS_MINUS, 1
                        // to 3 give NONE, 4 or 5 give CHECKBOX, and any other value falls back to
                        // PLUS_MINUS.
                        val viewIndex = AppUtils.voucherCategoryIndex(details.status)
                        val controlMode = when (viewIndex) {
                            1, 2, 3 -> OrderSummaryControlMode.NONE
                            0 -> OrderSummaryControlMode.PLUS_MINUS
                            4, 5 -> OrderSummaryControlMode.CHECKBOX
                            else -> OrderSummaryControlMode.PLUS_MINUS
                        }

                        // Adding extra products is allowed only in PLUS_MINUS mode.
                        val showEdit = controlMode == OrderSummaryControlMode.PLUS_MINUS

                        // This reads activity.orderStatus, which was set from the same details
                        // above, so it matches viewIndex == 0.
                        val summarySection =
                            if (AppUtils.voucherCategoryIndex(activity.orderStatus) == 0) {
                                // For index 0 the summary shows the filtered placed items and
                                // extras with their counts.
                                OrderSummarySection(
                                    originalItems = deliveredItems,
                                    extraItems = extraItems,
                                    originalCount = deliveredItems.size,
                                    extraCount = extraItems.size,
                                    maxExtraReached = false,
                                    allowAddExtra = showEdit,
                                    controlMode = controlMode
                                )
                            } else {
                                // For any other index the summary uses the invoice layout:
                                // ordered, substituted and removed products, with no separate
                                // original or extra lists.
                                OrderSummarySection(
                                    maxExtraReached = false,
                                    allowAddExtra = showEdit,
                                    controlMode = controlMode,
                                    invoiceStyle = true,
                                    orderedItems = orderedItems,
                                    substitutedItems = substitutedViews,
                                    removedItems = removedItems
                                )
                            }


                        // The next four sections copy fields straight from the details without
                        // checks, so missing values reach the views as null.
                        val customerSection = OrderDetailsSection(
                            customerName = details.customerName,
                            email = details.email,
                            phoneNumber = details.phoneNumber
                        )
                        val deliverySection = DeliveryDetailsSection(
                            address = details.address,
                            deliveryDateTime = details.deliveryDateTime,
                            deliveryDate = details.deliveryDate
                        )
                        val preferences = PreferencesSection(
                            substitutionPreference = details.substitutionPreference,
                            deliveryPreference = details.deliveryPreference,
                            allowEarlyDelivery = details.allowEarlyDelivery
                        )
                        val paymentInfoSection = PurchaseDetailsSection(
                            cardLast4Digits = details.cardLast4Digits,
                            cardType = details.cardType,
                            currency = details.currency,
                            email = details.email
                        )

                        // paymentInfo may be null. Then every amount is null and
                        // appliedCouponsCount falls back to 0.
                        val paymentSection = (details.paymentInfo).let { p ->
                            PaymentSummarySection(
                                groceriesTotal = p?.groceriesTotal,
                                deliveryFee = p?.deliveryFee,
                                depositFeeTotal = p?.depositFeeTotal,
                                creditUsed = p?.creditUsed,
                                tipFee = p?.tipFee,
                                processingFee = p?.processingFee,
                                orderSubTotal = p?.orderSubTotal,
                                orderTotal = p?.orderTotal,
                                appliedCouponsCount = p?.appliedCoupons?.size ?: 0,
                                currency = p?.currency,
                                freeDelivery = p?.freeDelivery,
                                lateCancellationFee = p?.lateCancellationFee,
                                authorizedAmount = p?.authorizedAmount,
                                refundedTotal = p?.refundedTotal,
                                estimatedTotal = p?.estimatedTotal,
                                appliedFees = p?.appliedFees,
                                appliedCoupons = p?.appliedCoupons
                            )
                        }

                        // The order of this list is the order the sections take in the screen
                        // list: summary, payment, customer, delivery, preferences, purchase
                        // details.
                        val detailSection = mutableListOf<AddressListItem>(
                            summarySection,
                            paymentSection
                        )
                        detailSection.addAll(
                            listOf(
                                customerSection,
                                deliverySection,
                                preferences,
                                paymentInfoSection
                            )
                        )

                        // This repeats the earlier recommendations test, so the sections go right
                        // after the recommendations row when it was placed and right after the
                        // tracker when it was not.
                        val recommendations = activity.orderRecommendations
                        val hasRecommendations =
                            recommendations != null && (recommendations.buyAgain.isNotEmpty() || recommendations.youMayAlsoLike.isNotEmpty())
                        // Example: with the tracker and recommendations present, the list has size
                        // 2 and the target is 2, so the six sections fill positions 2 to 7.
                        // Without recommendations the target is 1.
                        val targetIndex = (if (hasRecommendations) 2 else 1)
                            .coerceAtMost(list.size)
                        // Each section goes at targetIndex + i, so the six keep the order set in
                        // detailSection.
                        detailSection.forEachIndexed { i, item ->
                            list.add(targetIndex + i, item)
                        }
                        // A full refresh is needed because entries were removed, moved, sorted and
                        // inserted above.
                        activity.adapter?.notifyDataSetChanged()

                        val isCheckout =
                            controlMode == OrderSummaryControlMode.CHECKBOX
                        // The bottom selection bar is shown only in CHECKBOX mode and hidden in
                        // every other mode.
                        if (isCheckout) {
                            activity.binding?.selectionLayout?.visibility = View.VISIBLE
                            // The total shown prefers the estimated total, then the groceries
                            // total, then a dash when both are null.
                            val total = paymentSection.estimatedTotal
                                ?: paymentSection.groceriesTotal ?: "—"
                            activity.binding?.totalText?.text = total
                            activity.binding?.checkoutButton?.setOnClickListener {
                                // Checkout hands the order update to the activity, which reads
                                // whatever selection the rows hold at that moment.
                                activity.processOrderUpdate()
                            }
                            activity.binding?.editLink?.setOnClickListener(
                                OrderInformationClickListener(activity, 2)
                            )
                        } else {
                            // The bar is hidden explicitly so it does not stay visible from an
                            // earlier checkbox-mode result.
                            activity.binding?.selectionLayout?.visibility = View.GONE
                        }

                    }

                    eu.garlatra.customer.domain.models.Status.ERROR -> {
                        activity.hideLoading()
                        // Every error branch in this observer passes the resource's message, code,
                        // url and source to the activity with true as the last argument.
                        activity.handleError(
                            resource.message,
                            resource.code,
                            resource.url,
                            resource.source,
                            true
                        )
                    }
                }
            }

            1 -> {
                val resource = p0 as Resource
                when (resource.status) {
                    Status.SUCCESS -> {
                        // The cast to List<Product> is unchecked, so element types are not
                        // verified at runtime. A null result becomes an empty list.
                        val products = (resource.data as List<Product>?).orEmpty()
                        (activity.orderRecommendations
                            ?: run {
                                val empty: List<Product> = emptyList()
                                OrderRecommendations(
                                    empty,
                                    empty,
                                    OrderRecommendations.Selection.BUY_AGAIN
                                ).also { activity.orderRecommendations = it }
                            }).apply {
                                youMayAlsoLike = products
                            }

                        // The activity redraws the recommendations on both success and error, so
                        // the row reflects the latest lists either way.
                        activity.refreshRecommendations()
                    }

                    Status.ERROR -> {
                        // On error this list is cleared rather than left as it was, so products
                        // from an earlier success stop showing.
                        val empty: List<Product> = emptyList()
                        (activity.orderRecommendations
                            ?: run {
                                OrderRecommendations(
                                    empty,
                                    empty,
                                    OrderRecommendations.Selection.BUY_AGAIN
                                ).also {
                                    activity.orderRecommendations = it
                                }
                            }).apply { youMayAlsoLike = empty }

                        activity.refreshRecommendations()
                    }
                }
            }

            // This branch mirrors the one above, but it writes to buyAgain instead of
            // youMayAlsoLike.
            2 -> {
                val resource = p0 as Resource
                when (resource.status) {
                    Status.SUCCESS -> {
                        val products = (resource.data as List<Product>?).orEmpty()
                        (activity.orderRecommendations
                            ?: run {
                                val empty: List<Product> = emptyList()
                                OrderRecommendations(
                                    empty,
                                    empty,
                                    OrderRecommendations.Selection.BUY_AGAIN
                                ).also { activity.orderRecommendations = it }
                            }).apply {
                                buyAgain = products
                            }
                        activity.refreshRecommendations()
                    }

                    Status.ERROR -> {
                        val empty: List<Product> = emptyList()

                        (activity.orderRecommendations
                            ?: run {
                                OrderRecommendations(
                                    empty,
                                    empty,
                                    OrderRecommendations.Selection.BUY_AGAIN
                                ).also {
                                    activity.orderRecommendations = it
                                }
                            }).apply { buyAgain = empty }
                        activity.refreshRecommendations()
                    }
                }
            }

            3 -> {
                val resource = p0 as Resource
                when (resource.status) {
                    Status.SUCCESS -> {
                        AnalyticsManager.dispatchEvent(
                            LogEvent(
                                "Add Extra Product",
                                mapOf("Source" to "Invoice")
                            )
                        )
                        activity.hideLoading()
                        // The server accepted the add, so the requested quantity becomes the
                        // confirmed actualQuantity. The error branches roll back to this value.
                        // Nothing is set when no product is selected.
                        activity.selectedProduct?.actualQuantity = activity.selectedProduct?.quantity
                            ?: 0
                        val body = resource.data as AddToLiveOrder?
                        val view = body?.paymentInfo
                        val list = activity.items
                        // The payment rows are updated only when the response carries payment
                        // info, and that info is copied onto the stored order details first.
                        if (view != null) {
                            var sectionIndex = 0
                            (activity.orderDetails)?.paymentInfo = body?.paymentInfo
                            // sectionIndex ends at the last PaymentSummarySection found. It stays
                            // 0 when there is none, so position 0 is the one refreshed.
                            list.forEachIndexed { index, item ->
                                if (item is PaymentSummarySection) {
                                    activity.updatePaymentSummary(item)
                                    sectionIndex = index
                                }

                            }
                            // The buy-again adapter's quantityChanging flag is cleared only in
                            // this branch, and only when payment info was present.
                            activity.adapter?.buyAgainAdapter?.let {
                                it.quantityChanging = false
                            }
                            activity.adapter?.notifyItemChanged(sectionIndex)
                        }
                        // The pending flag is cleared before it is handled, so one success appends
                        // the selected product at most once.
                        if (activity.pendingExtraProduct) {
                            activity.pendingExtraProduct = false
                            var summaryIndex = 0
                            list.forEachIndexed { index, item ->
                                if (item is OrderSummarySection) {
                                    // This local list shadows the outer list. It starts as a copy
                                    // of the section's extras with the selected product appended.
                                    // If extraItems is null, it stays empty and the section ends
                                    // with no extras and a count of 0.
                                    val list = mutableListOf<Product>()
                                    if (item.extraItems != null) {
                                        item.extraItems?.forEach {
                                            list.add(it)
                                        }
                                        activity.selectedProduct?.let { it1 -> list.add(it1) }
                                    }
                                    // A fresh list is assigned, so extraCount always matches the
                                    // new extras.
                                    item.extraItems = list.toList()
                                    item.extraCount = list.size
                                    summaryIndex = index
                                }
                            }
                            // An added extra is taken out of the buy-again row by product id so it
                            // is not offered twice.
                            activity.adapter?.let { adapter ->
                                activity.selectedProduct?.let { product ->
                                    adapter.buyAgainAdapter?.let { buyAgain ->
                                        val productId = product.id
                                        // Work on a mutable copy unless the adapter's list already is one
                                        val products =
                                            if (buyAgain.products is MutableList<*>) buyAgain.products as MutableList<Product>
                                            else buyAgain.products.toMutableList()
                                        // A product whose id is not in the buy-again list changes
                                        // nothing in that row.
                                        val position = products.indexOfFirst { it.id == productId }
                                        if (position != -1) {
                                            products.removeAt(position)
                                            buyAgain.products = products
                                            // Only the removed position is announced to the
                                            // adapter. The DebounceRunnable is posted on the main
                                            // looper after 350 ms.
                                            buyAgain.notifyItemRemoved(position)
                                            Handler(Looper.getMainLooper())
                                                .postDelayed(DebounceRunnable(buyAgain, 17), 350L)
                                        }
                                    }
                                }
                            }
                            // summaryIndex is the last OrderSummarySection found, or 0 if none was
                            // found.
                            activity.adapter?.notifyItemChanged(summaryIndex)

                        } else {
                            // This path runs when no extra product was pending. The response,
                            // which may be null, goes to the activity's live order update after
                            // the selection flags are cleared.
                            activity.adapter?.clearSelectionFlags()
                            activity.updateLiveOrder(body)

                        }
                    }

                    Status.ERROR -> {
                        // The flag is cleared so a later success does not append a product whose
                        // add failed.
                        activity.pendingExtraProduct = false
                        activity.hideLoading()
                        // The selected product's quantity is rolled back to the last confirmed
                        // actualQuantity, and the adapters get the same value. Example: confirmed
                        // 2, requested 3, the add fails, and the product shows 2 again.
                        activity.selectedProduct?.let { product ->
                            val actualQuantity = product.actualQuantity
                            if (actualQuantity == 0) {
                                product.quantity = 0
                                activity.adapter?.onItemsChanged(product.id, 0)
                            } else {
                                product.quantity = actualQuantity
                                activity.adapter?.onItemsChanged(product.id, actualQuantity)

                            }
                        }
                        // Selection state is reset before the error is shown.
                        activity.adapter?.resetSelectionState()
                        activity.handleError(
                            resource.message,
                            resource.code,
                            resource.url,
                            resource.source,
                            true
                        )
                    }
                }
            }

            4 -> {
                val resource = p0 as Resource
                when (resource.status) {
                    Status.SUCCESS -> {
                        AnalyticsManager.dispatchEvent(
                            LogEvent(
                                "Add Product",
                                mapOf("Source" to "Invoice")
                            )
                        )
                        activity.hideLoading()
                        // As in the extra-product branch, the accepted quantity becomes the
                        // confirmed value the error path rolls back to.
                        activity.selectedProduct?.actualQuantity =
                            activity.selectedProduct?.quantity ?: 0
                        val body = resource.data as AddToLiveOrder?

                        val view = body?.paymentInfo

                        if (view != null) {
                            var sectionIndex = 0
                            (activity.orderDetails)?.paymentInfo = body?.paymentInfo
                            val list = activity.items
                            list.forEachIndexed { index, item ->

                                if (item is PaymentSummarySection) {
                                    activity.updatePaymentSummary(item)
                                    sectionIndex = index


                                }

                            }
                            // The scroll of the recommendations row is saved before the payment
                            // row is refreshed.
                            activity.binding?.recyclerView?.let { rv ->
                                activity.adapter?.saveRecommendationsScroll(
                                    rv
                                )
                            }
                            activity.adapter?.notifyItemChanged(sectionIndex)


                        }

                        // Unlike the extra-product branch, these two calls run whether or not
                        // payment info came back.
                        activity.adapter?.clearSelectionFlags()
                        activity.updateLiveOrder(body)
                    }

                    Status.ERROR -> {

                        activity.hideLoading()
                        // A failed add restores the last confirmed quantity in the model and in
                        // the adapters.
                        activity.selectedProduct?.let { product ->
                            val actualQuantity = product.actualQuantity
                            if (actualQuantity == 0) {
                                product.quantity = 0
                                activity.adapter?.onItemsChanged(product.id, 0)
                            } else {
                                product.quantity = actualQuantity
                                activity.adapter?.onItemsChanged(product.id, actualQuantity)

                            }
                        }
                        activity.adapter?.resetSelectionState()
                        activity.handleError(
                            resource.message,
                            resource.code,
                            resource.url,
                            resource.source,
                            true
                        )
                    }
                }
            }

            5 -> {
                val resource = p0 as Resource
                when (resource.status) {
                    Status.SUCCESS -> {
                        activity.hideLoading()
                        // A successful removal sets both quantities to 0, so a later rollback
                        // cannot bring the product back.
                        activity.selectedProduct?.let {
                            it.quantity = 0
                            it.actualQuantity = 0

                            val productId = it.id
                            // The extra items adapter is tried first; the original items adapter
                            // is tried only if that one did not remove the product.
                            activity.adapter?.let { adapter ->

                                val removedFromExtra =
                                    adapter.extraItemsAdapter?.removeProductById(productId) == true
                                var removed = removedFromExtra

                                if (!removed) {
                                    removed =
                                        adapter.originalItemsAdapter?.removeProductById(productId) == true
                                }


                                if (removed) {

                                    // Only a removal from the extras changes the summary section's
                                    // data, so the extras list and count stay in step with the row
                                    // shown.
                                    if (removedFromExtra) {
                                        val idx = adapter.findOrderSummaryPosition()

                                        val item =
                                            adapter.items.getOrNull(idx) as? OrderSummarySection
                                        item?.let { section ->
                                            val oldList = section.extraItems ?: emptyList()
                                            val newList =
                                                oldList.filterNot { it.id == productId }
                                            section.extraItems = newList
                                            section.extraCount = newList.size
                                            // An empty result is stored as emptyList(), so
                                            // extraItems is never left null after a removal.
                                            if (newList.isEmpty()) section.extraItems = emptyList()
                                            adapter.notifyItemChanged(idx)
                                        }

                                    }


                                    // Selection flags are cleared only when one of the adapters
                                    // actually removed the product.
                                    adapter.clearSelectionFlags()
                                }
                            }
                        }


                        val body = resource.data as AddToLiveOrder?

                        val view = body?.paymentInfo

                        // The payment rows are refreshed in the same way as for adds,
                        // independently of whether any adapter removed the product.
                        if (view != null) {
                            var sectionIndex = 0
                            activity.orderDetails?.paymentInfo = body?.paymentInfo
                            val list = activity.items
                            list.forEachIndexed { index, item ->
                                if (item is PaymentSummarySection) {
                                    activity.updatePaymentSummary(item)
                                    sectionIndex = index

                                }

                            }
                            activity.adapter?.notifyItemChanged(sectionIndex)
                        }


                    }

                    Status.ERROR -> {
                        activity.hideLoading()
                        activity.selectedProduct?.let { product ->
                            val actualQuantity = product.actualQuantity
                            // On failure the product takes its confirmed quantity back, without
                            // the zero check the add branches use. The adapters get the same
                            // value.
                            product.quantity = actualQuantity
                            activity.adapter?.onItemsChanged(product.id, actualQuantity)

                        }
                        activity.handleError(
                            resource.message,
                            resource.code,
                            resource.url,
                            resource.source,
                            true
                        )

                    }
                }
            }

            else -> {
                // This branch covers every kind not matched above.
                val resource = p0 as Resource
                when (resource.status) {
                    Status.SUCCESS -> {
                        activity.hideLoading()
                        val intent =
                            Intent(activity, CartActivity::class.java)
                        // The extra tells the cart screen it was opened from a re-added order.
                        intent.putExtra(
                            "tag_opened_from",
                            "Re Add Order"
                        )
                        activity.startActivity(intent)
                    }

                    Status.ERROR -> {
                        activity.hideLoading()
                        activity.handleError(
                            resource.message,
                            resource.code,
                            resource.url,
                            resource.source,
                            true
                        )
                    }
                }

            }
        }
    }
}
