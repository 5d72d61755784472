/*
 * Serializable category entry whose selection flag is mutable and starts false.
 */
package eu.garlatra.customer.domain.models

import java.io.Serializable

data class IncludeInCategory(val categoryName: String, val categoryType: Int, var isSelected: Boolean = false) :
        Serializable
