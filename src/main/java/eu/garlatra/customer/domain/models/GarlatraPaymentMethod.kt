/*
 * Holds one payment method's card details in mutable, nullable fields that all have defaults, so
 * it can be built without arguments; it is Java Serializable.
 */
package eu.garlatra.customer.domain.models

import java.io.Serializable

data class GarlatraPaymentMethod(
    var id : String? = null,
var last4Digits: String? = "",
var label: String? = null,
var expireDate: String? = null,
var paymentMethodID: String? = null,
var isPrimary: Boolean? = false,
var deleted: Boolean? = false,
var isBadBankCard: Boolean? = false,
var cardNumber: String? = "",
var type: Int? = 0,
var countryID: Int? = 0
) : Serializable
