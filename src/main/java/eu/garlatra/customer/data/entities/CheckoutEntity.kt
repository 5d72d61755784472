/*
 * Groups checkout info with optional messages and flags.
 */
package eu.garlatra.customer.data.entities

/**
 * The two var flags default to null and stay mutable after construction.
 */
data class CheckoutEntity(
    val info: CheckoutInfoEntity?,
    val message: String?,
    val unavailableMessage: String?,
    val WrongAddressMessage: String?,
    val HighDemandMessage: String?,
    var ShowIncludeBagCheckbox: Boolean? = null,
    var redirectToCart: Boolean? = null,
    val needToVerifyPhone: Boolean?
)
