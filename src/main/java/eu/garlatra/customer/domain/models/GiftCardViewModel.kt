package eu.garlatra.customer.domain.models

import java.io.Serializable

/**
 * A gift card design the shopper can pick.
 */
class GiftCardViewModel(
    val id: Int,
    val imageUrl: String?,
    var isSelected: Boolean = false
) : Serializable
