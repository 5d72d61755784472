/*
 * Holds nullable message, code and status strings; as a plain class, instances compare by
 * reference.
 */
package eu.garlatra.customer.data.entities

class RegisterTelmeNiaResponseEntity(
    val message: String?,
    val Code: String?,
    val Status: String?
)
