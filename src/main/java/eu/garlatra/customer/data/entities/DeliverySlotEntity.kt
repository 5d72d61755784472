/*
 * Immutable delivery-slot record; every field is nullable with no default, so each must be passed.
 */
package eu.garlatra.customer.data.entities

data class DeliverySlotEntity(
    val WeekDay: String?,
    val Day: String?,
    val StartTime: String?,
    val EndTime: String?,
    val TargetDate: String?,
    val DeliveryDate: String?,
    val Description: String?,
    val Times: List<TimeDataEntity>?)
