package eu.garlatra.customer.domain.models

/**
 * Outcome of a request carried by Resource.
 */
enum class Status {
    SUCCESS,
    ERROR
}
