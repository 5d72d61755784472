package app.actions

import eu.garlatra.customer.domain.models.DeliverySlot
import eu.garlatra.customer.domain.models.OrderPrices
import eu.garlatra.customer.domain.models.TimeData

/**
 * The screen that opens DeliveryDateFragment (checkout): told when the sheet closes without a
 * choice, and when a slot has been booked with the order's new prices.
 */
interface BottomSheetListener {
    fun onDismiss()

    fun onSlot(selectedDate: DeliverySlot?, selectedTime: TimeData?, orderPrices: OrderPrices?, allowEarlyDelivery: Boolean)
}
