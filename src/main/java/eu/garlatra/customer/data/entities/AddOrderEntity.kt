/*
 * Nullable order result values; only message lacks a default, so every constructor call must
 * supply it, even as null.
 */
package eu.garlatra.customer.data.entities

data class AddOrderEntity(
    val ID: Int? = null,
    val MembershipFreeDeliveryPrice: String? = null,
    val ClientSecret: String? = null,
    val PaymentIntentUrl: String? = null,
    val slotIsNotAvailable: String? = null,
    val RequiresAction: Boolean? = null,
    val message: String?,
    val NextOrderPromo: NextOrderPromoEntity? = null
)
