package eu.garlatra.customer.data.entities

/**
 * Answer of v7/ValueClub/Check: which details the card holds.
 */
data class TelmeNiaCheckEntity(
    val emailExist: Boolean?,
    val landlineExist: Boolean?,
    val mobileExist: Boolean?,
    val addressExist: Boolean?,
    val lastnameExist: Boolean?,
    val fieldsToValidate: Int?,
    val dobExist: Boolean?,
    val requiredToValidate: String?,
    val userId: String?
)
