package eu.garlatra.customer.domain.models

/**
 * The "view all" row of the cart list.
 */
class CartViewALL

