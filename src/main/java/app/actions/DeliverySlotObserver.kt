package app.actions

import adapters.DeliverySlotAdapter
import analytics.AnalyticsManager
import analytics.LogEvent
import android.view.View
import androidx.lifecycle.Observer
import app.forms.DateUtils2
import app.resource.Resource
import app.cart2.StoreRemoteSource
import androidx.appcompat.app.AlertDialog
import eu.garlatra.customer.domain.requestBody.AlcoholRequestBody
import com.quanomex.valueclubcard.R
import eu.garlatra.customer.domain.models.AdditionalProduct
import eu.garlatra.customer.domain.models.AmplitudeDetails
import eu.garlatra.customer.domain.models.Checkout
import eu.garlatra.customer.domain.models.OrderPrices
import eu.garlatra.customer.domain.models.Status
import eu.garlatra.customer.domain.models.StoreDetails
import eu.garlatra.customer.views.activities.checkout.CheckoutActivity
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

/**
 * Handles one response stream of the delivery date screen, chosen by kind: 0 is checkout slots, 1
 * is store analytics details, 2 is store details, 3 is booking prices, and any other value is
 * prices after products were removed.
 */
class DeliverySlotObserver(
    private val fragment: DeliveryDateFragment,
    private val kind: Int,
) : Observer<Resource> {

    /**
     * Each branch acts on SUCCESS and ERROR only. Every ERROR path hides the loading state and
     * passes message, code, url and source to the activity's network error handler, except kind 3,
     * which first checks for code 410.
     */
    override fun onChanged(res: Resource) {
        val f = fragment
        when (kind) {
            // checkout
            0 -> when (res.status) {
                Status.SUCCESS -> {
                    // dateDates must hold at least one entry, because the first entry always
                    // becomes the selected date, whatever was selected before.
                    f.checkoutInfo = (res.data as Checkout?)?.info
                    val viewModel = f.viewModel
                    // The gift card result goes to viewModel.amplitudeSource through postValue,
                    // which may be called from any thread.
                    viewModel.repository.loadGiftCards({ r: Resource -> viewModel.amplitudeSource.postValue(r) }, f.branchId)
                    f.selectedDate = f.checkoutInfo?.dateDates?.get(0)

                    // The early delivery box is only ever checked here, never cleared, so an
                    // earlier checked state is left as it was.
                    if (f.allowEarlyDelivery) {
                        f.binding.earlyCheckbox.checkbox.isChecked = true
                    }

                    val times = f.selectedDate?.times
                    // A null or empty times list takes the else branch, which shows the no-results
                    // message instead of the list.
                    if (times != null && times.isNotEmpty()) {
                        f.binding.noResultsView.visibility = View.GONE
                        f.binding.recyclerView.visibility = View.VISIBLE
                        f.hasSlots = true

                        val timeChoiceAdapter = DeliverySlotAdapter(
                            f.selectedDate,
                            f.mActivity,
                            f.checkoutInfo?.currency
                        )

                        // The fragment keeps a reference to the adapter so that later code can
                        // reach the same instance that is bound to the list.
                        f.extraHelper = timeChoiceAdapter

                        // Both listeners are set before the adapter is attached, so rows bound on
                        // the first layout already have them.
                        timeChoiceAdapter.ecoSaverFieldHolder = f.slotListener

                        timeChoiceAdapter.dispatchHandler = f.timeListener

                        // first slot without a long time interval
                        var standardIndex = -1
                        // If every slot has a long interval, the index stays -1. For example,
                        // times [long, long, standard] gives 2.
                        val slotCount = f.selectedDate?.times!!.size
                        for (i in 0 until slotCount) {
                            if (f.selectedDate?.times!![i].longTimeInterval == null) {
                                standardIndex = i
                                break
                            }
                        }

                        timeChoiceAdapter.standardSlotPosition = standardIndex

                        f.binding.recyclerView.adapter = timeChoiceAdapter

                        // The earlier selection is matched by its time value against the freshly
                        // loaded list. On a match, selectedTime is replaced by the new object, so
                        // later reads see the current slot data.
                        val time = f.selectedTime?.time
                        var index = -1
                        if (f.selectedDate?.times != null && time != null) {
                            val count = f.selectedDate?.times!!.size
                            for (i in 0 until count) {
                                if (f.selectedDate?.times!![i].time == time) {
                                    f.selectedTime = f.selectedDate?.times?.get(i)
                                    index = i
                                    break
                                }
                            }
                        }

                        // If the previous time is no longer offered, index stays -1 and nothing is
                        // preselected. Even when it matches, the row is restored only while
                        // selectedIndex equals selectedPosition.
                        if (index != -1) {
                            if (f.selectedIndex == f.selectedPosition) {
                                f.binding.earlyParent.visibility = View.VISIBLE
                                f.setEarlyDeliveryOption(f.selectedTime)

                                timeChoiceAdapter.apply {
                                    slot = f.selectedDate
                                    selectedPosition = index
                                    // notifyDataSetChanged redraws every row, because both the
                                    // slot data and the selected position change at the same
                                    // moment.
                                    notifyDataSetChanged()
                                }

                                f.binding.recyclerView.scrollToPosition(index)
                            }
                        }
                    } else {
                        f.binding.noResultsView.visibility = View.VISIBLE
                        f.getString(R.string.label_sorry_no_available_spots).let { text ->
                            f.binding.labelTwo.text = text
                        }
                        f.binding.recyclerView.visibility = View.GONE
                    }
                    // Loading is hidden on both paths, with slots and without.
                    f.hideLoading()
                }
                Status.ERROR -> {
                    f.hideLoading()
                    f.mActivity.handleNetworkError(res.message, res.code, res.url, res.source, true)
                }
            }
            // amplitude details
            1 -> when (res.status) {
                Status.SUCCESS -> {
                    f.hideLoading()
                    // A SUCCESS here must carry non-null AmplitudeDetails, otherwise the !! or the
                    // cast throws.
                    f.amplitudeDetails = res.data!! as AmplitudeDetails
                    val viewModel = f.viewModel
                    val addressId = f.addressId
                    val onResult: (Resource) -> Unit = { viewModel.storeResource.postValue(it) }
                    val repository = viewModel.repository
                    // The store lookup runs on the IO dispatcher, and its Job is stored in
                    // repository.second. repository.first must be a StoreRemoteSource for the cast
                    // to work. The result is delivered with postValue because it arrives off the
                    // main thread.
                    repository.second = CoroutineScope(Dispatchers.IO).launch {
                        onResult((repository.first as StoreRemoteSource).getStoreDetailsByAddressId(addressId))
                    }
                }
                Status.ERROR -> {
                    f.hideLoading()
                    f.mActivity.handleNetworkError(res.message, res.code, res.url, res.source, true)
                }
            }
            // store details
            2 -> when (res.status) {
                Status.SUCCESS -> {
                    f.hideLoading()
                    // The "Open" event mixes values from kind 1 and kind 2. If amplitudeDetails
                    // has not arrived yet, those keys are sent as null.
                    f.storeDetails = res.data!! as StoreDetails
                    AnalyticsManager.dispatchEvent(LogEvent(
                        "Schedule Delivery",
                        hashMapOf(
                            "Retailer" to f.amplitudeDetails?.storeName,
                            "CityName" to f.amplitudeDetails?.cityName,
                            "StoreID" to f.amplitudeDetails?.storeID,
                            "CityID" to f.amplitudeDetails?.cityID,
                            "Action" to "Open",
                            "AreaName" to f.storeDetails?.areaName,
                            "AreaId" to f.storeDetails?.areaID
                        )
                    ))
                }
                Status.ERROR -> {
                    f.hideLoading()
                    f.mActivity.handleNetworkError(res.message, res.code, res.url, res.source, true)
                }
            }
            // order prices
            3 -> when (res.status) {
                Status.SUCCESS -> {
                    f.hideLoading()
                    val orderPrices = res.data!! as OrderPrices
                    // Day Distance is computed from the selected date's deliveryDate, so a missing
                    // date passes null to DateUtils2.
                    AnalyticsManager.dispatchEvent(LogEvent(
                        "Schedule Delivery",
                        hashMapOf(
                            "Retailer" to f.amplitudeDetails?.storeName,
                            "CityName" to f.amplitudeDetails?.cityName,
                            "StoreID" to f.amplitudeDetails?.storeID,
                            "CityID" to f.amplitudeDetails?.cityID,
                            "Action" to "Success",
                            "BooksSlotDay" to f.selectedDate?.day,
                            "BooksSlotTime" to f.selectedTime?.time,
                            "Day Distance" to DateUtils2.daysUntilMdyDate(f.selectedDate?.deliveryDate),
                            "AreaName" to f.storeDetails?.areaName,
                            "AreaId" to f.storeDetails?.areaID
                        )
                    ))
                    // The listener gets the slot, the prices and the early flag before
                    // isRecreating is set and navigation runs. With no listener, navigation still
                    // happens.
                    f.listener?.onSlot(f.selectedDate, f.selectedTime, orderPrices, f.allowEarlyDelivery)
                    f.isRecreating = true
                    f.navigateAfterBooking()
                }
                Status.ERROR -> {
                    f.hideLoading()
                    // Code 410 offers either rescheduling or removing the items the slot can't
                    // take. The message must be non-null for the !! to pass.
                    if (res.code == 410) {
                        // DialogHelper reports its negative button only in the card-number variant, so
                        // this two-choice question is a plain alert.
                        AlertDialog.Builder(f.mActivity)
                            .setMessage(res.message!!)
                            .setPositiveButton(f.getString(R.string.label_reschedule)) { _, _ -> f.rescheduleSlots() }
                            .setNegativeButton(f.getString(R.string.label_remove_item)) { _, _ -> removeItems(f) }
                            .show()
                    } else {
                        f.mActivity.handleNetworkError(res.message, res.code, res.url, res.source, true)
                    }
                }
            }
            // order prices after products were removed
            else -> when (res.status) {
                Status.SUCCESS -> {
                    f.hideLoading()
                    val orderPrices = res.data!! as OrderPrices
                    // The first field is left null. Only the deleted product IDs and the redirect
                    // flag are passed on.
                    val additionalProduct = AdditionalProduct(
                        null,
                        orderPrices.deletedProductIDs,
                        orderPrices.redirectToCart
                    )
                    // Here the listener must be a CheckoutActivity, or the cast throws. The
                    // selection and prices are copied into the activity before
                    // handleAdditionalProduct runs, so that call sees the new slot.
                    f.listener?.let { listener: BottomSheetListener ->
                        val activity = listener as CheckoutActivity
                        activity.isSlotUpdated = true
                        activity.selectedTime = f.selectedTime
                        activity.selectedDate = f.selectedDate
                        activity.orderPrices = orderPrices
                        activity.allowEarlyDelivery = f.allowEarlyDelivery
                        activity.handleAdditionalProduct(additionalProduct)
                    }
                    // Navigation follows whether or not a listener was present.
                    f.navigateAfterBooking()
                }
                Status.ERROR -> {
                    f.hideLoading()
                    f.mActivity.handleNetworkError(res.message, res.code, res.url, res.source, true)
                }
            }
        }
    }
}

/**
 * "Remove item" of the 410 dialog: takes the products the slot can't deliver out of the cart;
 * their new prices reach the kind 4 observer.
 */
private fun removeItems(f: DeliveryDateFragment) {
    // Loading stays visible until the kind 4 observer hides it on success or error.
    f.showLoading()
    // The second argument is true exactly when the selected time has a long interval. If no time
    // is selected, it is false.
    val body = AlcoholRequestBody(f.selectedDate?.deliveryDate, f.selectedTime?.longTimeInterval != null, f.couponIds, f.addressId)
    // The same tipPercent value goes into customtip when the tip is custom, and into tipPercent
    // otherwise. Only one of the two fields is set.
    if (f.tipIsCustom) body.customtip = f.tipPercent else body.tipPercent = f.tipPercent
    // The response reaches the observer through the view model's removal stream, not through this
    // function.
    f.viewModel.removeAlcoholProducts(body)
}
