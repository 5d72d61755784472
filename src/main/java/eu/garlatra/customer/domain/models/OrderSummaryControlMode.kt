/*
 * Lists three control styles an order summary section can take.
 */
package eu.garlatra.customer.domain.models

enum class OrderSummaryControlMode {
    PLUS_MINUS, CHECKBOX, NONE
}
