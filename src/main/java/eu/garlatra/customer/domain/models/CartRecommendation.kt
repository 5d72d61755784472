package eu.garlatra.customer.domain.models

/**
 * The recommendations row of the cart list.
 */
class CartRecommendation

