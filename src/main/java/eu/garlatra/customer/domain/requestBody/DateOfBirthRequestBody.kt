/*
 * Carries a date of birth as a plain string; nothing here parses or checks its format.
 */
package eu.garlatra.customer.domain.requestBody

data class DateOfBirthRequestBody(val DateofBirth: String)
