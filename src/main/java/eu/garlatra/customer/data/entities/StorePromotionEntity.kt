/*
 * Plain class, compared by identity, holding a nullable image URL and category ID.
 */
package eu.garlatra.customer.data.entities

class StorePromotionEntity(val ImageURL: String?, val CategoryID: Int?)
