package eu.garlatra.customer.domain.models

/**
 * Details a club card holder can be asked to confirm.
 */
enum class ValidationFields {
    SURNAME, LANDLINE, ADDRESS, DOB
}
