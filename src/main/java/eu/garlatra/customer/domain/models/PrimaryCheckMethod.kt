package eu.garlatra.customer.domain.models

/**
 * Where the club card verification code goes first.
 */
enum class PrimaryCheckMethod {
    EMAIL, MOBILE_PHONE
}
