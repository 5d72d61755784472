/*
 * Describes one delivery slot's day, time range, dates and nested times; it is Serializable, and
 * every field is mutable and nullable.
 */
package eu.garlatra.customer.domain.models

import java.io.Serializable

data class DeliverySlot(
    var weekDay: String?,

    var day: String?,

    var startTime: String?,

    var endTime: String?,

    var targetDate: String?,

    var deliveryDate: String?,

    var description: String?,

    var times: List<TimeData>?
): Serializable
