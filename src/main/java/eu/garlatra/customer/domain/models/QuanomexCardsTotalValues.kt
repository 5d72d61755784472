/*
 * Holds a customer's first name, points, card balance, privilege flag, voucher total and gift-card
 * totals as one mutable home list entry.
 */
package eu.garlatra.customer.domain.models

import items.HomeItem

/**
 * Only the two gift-card totals default to 0.0; callers must pass every other field, using null
 * where a value is unknown.
 */
class QuanomexCardsTotalValues(var firstName: String?,
                             var valuePoints: Int,
                             var cardBalance: Double?,
                             var privilegeCard: Boolean?,
                             var totalAmountVoucher: Double,
                             var totalAmountGiftCardEuro: Double = 0.0,
                             var totalAmountGiftCardGBP: Double = 0.0,
                             var welcomeVoucherReceived: Boolean?) : HomeItem {

    // view type id of this item in the home list
    override val homeItemType: Int get() = 1
}
