package eu.garlatra.customer.domain.models

/**
 * The checkout page: its information and the messages that go with it.
 */
data class Checkout(
    val info: CheckoutInfo?,
    val message: String?,
    val unavailableMessage: String?,
    val wrongAddressMessage: String?,
    val highDemandMessage: String?,
    val showIncludeBagCheckbox: Boolean?,
    val redirectToCart: Boolean?,
    val needToVerifyPhone: Boolean?
)
