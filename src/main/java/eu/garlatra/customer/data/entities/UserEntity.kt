package eu.garlatra.customer.data.entities

/**
 * The signed-in consumer as v7/consumer/GetUser returns it. Every field may be absent.
 */
data class UserEntity(
    val id: Int?,
    val userName: String?,
    val email: String?,
    val firstName: String?,
    val lastName: String?,
    val mobileNumber: String?,
    val dateOfBirth: String?,
    val emailConfirmed: Boolean?,
    val isGuest: Boolean?,
    val zipID: String?,
    val branchID: Int?,
    val telmeNiaCardNumber: String?,
    val digitalId: String?,
    val userMembershipID: Int?,
    val userDataComplete: Boolean?,
    val receiveSms: Boolean?,
    val hashedId: String?,
    val referalCode: String?,
    val allowStamp: Boolean?,
    val privilegeCard: Boolean?,
    val loginUpdatePhase: Int?,
    val message: String?
)
