package app.mapper

import eu.garlatra.customer.data.entities.UserEntity
import eu.garlatra.customer.domain.models.User

/**
 * Carries every field of the consumer answer into the stored user.
 */
fun UserEntity.toUser(): User =
    User(
        id = id,
        userName = userName,
        email = email,
        firstName = firstName,
        lastName = lastName,
        mobileNumber = mobileNumber,
        dateOfBirth = dateOfBirth,
        emailConfirmed = emailConfirmed,
        isGuest = isGuest,
        zipID = zipID,
        branchID = branchID,
        telmeNiaCardNumber = telmeNiaCardNumber,
        digitalId = digitalId,
        userMembershipID = userMembershipID,
        userDataComplete = userDataComplete,
        receiveSms = receiveSms,
        hashedId = hashedId,
        referalCode = referalCode,
        allowStamp = allowStamp,
        privilegeCard = privilegeCard,
        loginUpdatePhase = loginUpdatePhase,
        message = message
    )
