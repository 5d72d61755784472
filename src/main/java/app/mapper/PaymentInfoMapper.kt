/*
 * Copies an order's payment summary into the domain model and maps the applied coupons and applied
 * fees. Each total is passed twice under matching names, once as the field ending in D and once as
 * the plain field.
 */
package app.mapper

import eu.garlatra.customer.data.entities.OrderDetailsPaymentInfoEntity
import eu.garlatra.customer.domain.models.AppliedCoupon
import eu.garlatra.customer.domain.models.AppliedFee
import eu.garlatra.customer.domain.models.OrderDetailsPaymentInfo

/**
 * Carries an order's payment summary into the model, coupons and fees included.
 */
fun OrderDetailsPaymentInfoEntity.toPaymentInfo(): OrderDetailsPaymentInfo =
    OrderDetailsPaymentInfo(
        appliedCoupons = AppliedCoupons?.map {
            // Coupons are built exactly as in toOrderPrices, by position from the entity's
            // getters. A null coupon or fee list stays null, and each fee keeps only its name and
            // amount.
            AppliedCoupon(
                it.getPrice(), it.getText(), it.getType(), it.getIsChecked(), it.getEnabled(),
                it.getExpiringSoon(), it.getEligibleDate(), it.getExpiryDate(), it.getDeliveryFree()
            )
        },
        appliedFees = AppliedFees?.map { AppliedFee(it.getFeeName(), it.getAmount()) },
        groceriesTotalD = GroceriesTotalD,
        deliveryFeeD = DeliveryFeeD,
        depositFeeTotalD = DepositFeeTotalD,
        creditUsedD = CreditUsedD,
        tipFeeD = TipFeeD,
        processingFeeD = ProcessingFeeD,
        orderSubTotalD = OrderSubTotalD,
        orderTotalD = OrderTotalD,
        groceriesTotal = GroceriesTotal,
        deliveryFee = DeliveryFee,
        depositFeeTotal = DepositFeeTotal,
        creditUsed = CreditUsed,
        tipFee = TipFee,
        processingFee = ProcessingFee,
        orderSubTotal = OrderSubTotal,
        orderTotal = OrderTotal,
        currency = Currency,
        freeDelivery = FreeDelivery,
        lateCancellationFee = LateCancellationFee,
        authorizedAmount = AuthorizedAmount,
        refundedTotal = RefundedTotal,
        estimatedTotal = EstimatedTotal,
        estimatedTotalD = EstimatedTotalD
    )
