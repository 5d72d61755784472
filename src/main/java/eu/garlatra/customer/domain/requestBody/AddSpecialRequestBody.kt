/*
 * Immutable pair of a non-null encoded note and a persistence flag.
 */
package eu.garlatra.customer.domain.requestBody

data class AddSpecialRequestBody(val EncodedNote: String, val IsPersistent: Boolean)
