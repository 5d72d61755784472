/*
 * Copies a placed order's details into the domain model, turning each product list through
 * ProductMapper and the payment summary through toPaymentInfo.
 */
package app.mapper

import eu.garlatra.customer.data.entities.OrderDetailsBody
import eu.garlatra.customer.domain.models.OrderDetails

/** The details of a placed order; null when the answer carries no data. */
fun OrderDetailsBody.toOrderDetails(): OrderDetails? = data?.let {
    // Only RemovedProducts are marked unavailable. Ordered, extra, placed and substituted products
    // pass false, and any null list or payment info stays null.
    OrderDetails(
        it.OrderID, it.Status, it.OrderNumber, it.CustomerName, it.Email, it.PhoneNumber, it.Address,
        it.StoreName, it.StoreBranchID, it.DeliveryDateTime, it.DeliveryDate, it.StartDeliveryDate,
        it.SubstitutionPreference, it.DeliveryPreference, it.AllowEarlyDelivery,
        it.OrderedProducts?.map { p -> ProductMapper.toProduct(p, false) },
        it.ExtraItems?.map { p -> ProductMapper.toProduct(p, false) },
        it.RemovedProducts?.map { p -> ProductMapper.toProduct(p, true) },
        it.PlacedItems?.map { p -> ProductMapper.toProduct(p, false) },
        it.SubstitutedProducts?.map { p -> ProductMapper.toProduct(p, false) },
        it.PaymentInfo?.toPaymentInfo(), it.CardLast4Digits, it.CardType, it.Currency, it.Rating,
        it.PickerName, it.HasPreviousOrder
    )
}
