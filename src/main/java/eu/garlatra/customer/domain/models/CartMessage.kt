package eu.garlatra.customer.domain.models

/**
 * The message row of the cart list.
 */
class CartMessage

