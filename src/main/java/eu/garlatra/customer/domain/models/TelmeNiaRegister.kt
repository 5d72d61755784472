/*
 * Holds a user's registration details, with userId as its one non-null field. Because it
 * implements Serializable, serializing it also needs Address and Marketing to be serializable.
 */
package eu.garlatra.customer.domain.models

import java.io.Serializable

data class TelmeNiaRegister(
    val address: Address?,
    var dateOfBirth: String?,
    val digitalId: String?,
    var emailAddress: String?,
    var firstName: String?,
    var lastName: String?,
    val marketing: Marketing?,
    var mobilePhone: String?,
    val title: String?,
    val telmeNiaNumber: String?,
    var digitalVouchers: Boolean?,
    val userId: String
    ) : Serializable
