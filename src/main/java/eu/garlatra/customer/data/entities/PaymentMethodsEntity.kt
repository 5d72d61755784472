package eu.garlatra.customer.data.entities

/**
 * Answer of v7/payment/GetPaymentMethods.
 */
data class PaymentMethodsEntity(
    val paymentMethods: List<GarlatraPaymentMethodEntity>,
    val badBanksLink: String?,
    val message: String?
)
