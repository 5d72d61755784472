package eu.garlatra.customer.domain.models

import java.io.Serializable

/**
 * The order a rating is asked for: who picked it, and the tip already chosen, either a custom
 * amount or a percentage.
 */
class OrderForRate(
    var orderId: Int? = null,
    var pickerName: String? = null,
    var currency: String? = null,
    var tipPercent: Int? = null,
    var customTip: Int? = null
) : Serializable
