/*
 * Copies the checkout price summary into the domain model by named arguments, mapping the discount
 * list and the applied coupon list item by item. It also adds the two extra values supplied by the
 * caller. Callers that only load prices can omit both extras, and they then reach the model as
 * null.
 */
package app.mapper

import eu.garlatra.customer.data.entities.OrderPricesBody
import eu.garlatra.customer.domain.models.AppliedCoupon
import eu.garlatra.customer.domain.models.CheckoutDiscount
import eu.garlatra.customer.domain.models.OrderPrices

/**
 * Carries the cart prices into the model. The removed product ids and the redirect flag are
 * given only when products were taken out of the cart.
 */
fun OrderPricesBody.toOrderPrices(
    deletedProductIDs: ArrayList<Int>? = null,
    redirectToCart: Boolean? = null
): OrderPrices =
    OrderPrices(
        subtotal = Subtotal,
        totalOrderCost = TotalOrderCost,
        freeDelivery = FreeDelivery,
        showInStorePrices = ShowInStorePrices,
        basketValueIsLess = BasketValueIsLess,
        groceries = Groceries,
        deliveryFee = DeliveryFee,
        longSlotPrice = LongSlotPrice,
        deliveryPriceID = DeliveryPriceID,
        supplementPrice = SupplementPrice,
        showMembershipBanner = ShowMembershipBanner,
        showSupplementRow = ShowSupplementRow,
        countryId = CountryId,
        linkToMembership = LinkToMembership,
        authorizedAmount = AuthorizedAmount,
        authorizedAmountValue = AuthorizedAmountValue,
        showPrice = ShowPrice,
        discounts = Discounts?.map {
            // Every field of a discount is copied one to one, and a null Discounts list stays null
            // instead of becoming empty.
            CheckoutDiscount(
                couponId = it.CouponId,
                price = it.Price,
                text = it.Text,
                description = it.Description,
                type = it.Type,
                isChecked = it.IsChecked,
                enabled = it.Enabled,
                expiringSoon = it.ExpiringSoon,
                voucherValue = it.VoucherValue,
                voucherSpend = it.VoucherSpend,
                voucherType = it.VoucherType,
                voucherNumber = it.VoucherNumber,
                eligibleDate = it.EligibleDate,
                expiryDate = it.ExpiryDate,
                deliveryFree = it.DeliveryFree,
                maxApplicableCount = it.MaxApplicableCount
            )
        },
        appliedCoupons = AppliedCoupons?.map {
            // Applied coupons are read through getters and passed by position in a fixed order:
            // price, text, type, checked, enabled, expiring soon, eligible date, expiry date,
            // delivery free. toPaymentInfo builds them in the same order. Because the arguments
            // are positional, reordering the constructor's parameters would shift values wherever
            // their types match.
            AppliedCoupon(
                it.getPrice(), it.getText(), it.getType(), it.getIsChecked(), it.getEnabled(),
                it.getExpiringSoon(), it.getEligibleDate(), it.getExpiryDate(), it.getDeliveryFree()
            )
        },
        totalDepositFee = TotalDepositFee,
        markupText = MarkupText,
        availableCredit = AvailableCredit,
        processingFee = ProcessingFee,
        platformFeeText = PlatformFeeText,
        membershipInCheckoutText = MembershipInCheckoutText,
        outstandingPayment = OutsandingPayment,
        tipFee = TipFee,
        deletedProductIDs = deletedProductIDs,
        redirectToCart = redirectToCart
    )
