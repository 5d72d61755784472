/*
 * Wraps a single password string as an immutable data class value.
 */
package eu.garlatra.customer.domain.requestBody

data class CheckPasswordRequestBody (val Password: String)
