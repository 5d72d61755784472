/*
 * Holds nullable flags for which of a user's details exist and turns them into validation choices.
 * Only a flag equal to true counts, so null and false act alike.
 */
package eu.garlatra.customer.domain.models

data class TelmeNiaCheck(
    val emailExist: Boolean?,
    val landlineExist: Boolean?,
    val mobileExist: Boolean?,
    val addressExist: Boolean?,
    val lastnameExist: Boolean?,
    val fieldsToValidate: Int?,
    val dobExist: Boolean?,
    val requiredToValidate: String?,
    val userId: String?
) {

    /**
     * Builds ValidationFields ordinals in the fixed order surname, landline, address, date of
     * birth. For example, with only address and dob true, it returns those two ordinals.
     */
    fun getAvailableFields(): List<Int> =
        listOfNotNull(
            if (lastnameExist == true) ValidationFields.SURNAME.ordinal else null,
            if (landlineExist == true) ValidationFields.LANDLINE.ordinal else null,
            if (addressExist == true) ValidationFields.ADDRESS.ordinal else null,
            if (dobExist == true) ValidationFields.DOB.ordinal else null
        )

    fun hasBothEmailAndPhoneAvailable(): Boolean = emailExist == true && mobileExist == true

    fun primaryCheckMethod(): PrimaryCheckMethod? {
        if (userId == null) return null
        // An id containing @ prefers mobile and any other id prefers email. The last two entries
        // fall back to whichever channel exists, and the result is null if neither does.
        return listOfNotNull(
            if (userId.contains("@") && mobileExist == true) PrimaryCheckMethod.MOBILE_PHONE else null,
            if (!userId.contains("@") && emailExist == true) PrimaryCheckMethod.EMAIL else null,
            if (mobileExist == true) PrimaryCheckMethod.MOBILE_PHONE else null,
            if (emailExist == true) PrimaryCheckMethod.EMAIL else null
        ).firstOrNull()
    }
}
