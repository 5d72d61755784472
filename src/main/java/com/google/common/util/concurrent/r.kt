/*
 * Turns a MembershipsEntity into the plan screen's MembershipData, copying each plan into a
 * Membership. A null minBasket becomes 0, and a null plan list becomes an empty one.
 */
package com.google.common.util.concurrent

import eu.garlatra.customer.data.entities.MembershipsEntity
import eu.garlatra.customer.domain.models.Membership
import eu.garlatra.customer.domain.models.MembershipData

/**
 * The membership mapper of the data layer (plans of v7/consumer/GetMemberships to the plan
 * screen's model).
 */
object r {

    @JvmStatic
    fun E(entity: MembershipsEntity): MembershipData =
        MembershipData(
            entity.currency,
            entity.minBasket ?: 0,
            entity.labelStart,
            entity.memberships.orEmpty().map {
                // Plan fields go across in constructor order, so a change to Membership's
                // parameters must be mirrored here.
                Membership(
                    it.id, it.name, it.amount, it.months, it.oldPriceText, it.newPriceText,
                    it.discountTitle, it.description, it.billedDescription,
                    it.paymentScreenDescription, it.allowTrial, it.countryID
                )
            },
            entity.garlatraPlusBenefits,
            entity.garlatraPlusFooter
        )
}
