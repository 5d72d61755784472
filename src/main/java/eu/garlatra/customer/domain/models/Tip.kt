package eu.garlatra.customer.domain.models

import java.io.Serializable

/**
 * A tip choice: a percentage, or a custom amount when isCustom.
 */
class Tip(
    val percent: Int = 0,
    val label: String? = null,
    val amount: Int = 0,
    val isCustom: Boolean = false
) : Serializable
