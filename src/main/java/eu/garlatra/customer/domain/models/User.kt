package eu.garlatra.customer.domain.models

/**
 * The signed-in consumer, kept as JSON under "user_data_consumer". userName, the names, email, mobileNumber,
 * dateOfBirth, receiveSms and userMembershipID are changed in place after profile edits.
 */
data class User(
    val id: Int? = null,
    var userName: String? = null,
    var email: String? = null,
    var firstName: String? = null,
    var lastName: String? = null,
    var mobileNumber: String? = null,
    var dateOfBirth: String? = null,
    val emailConfirmed: Boolean? = null,
    val isGuest: Boolean? = null,
    var zipID: String? = null,
    var zipName: String? = null,
    val branchID: Int? = null,
    val telmeNiaCardNumber: String? = null,
    val digitalId: String? = null,
    var userMembershipID: Int? = null,
    val userDataComplete: Boolean? = null,
    var receiveSms: Boolean? = null,
    val hashedId: String? = null,
    val referalCode: String? = null,
    val allowStamp: Boolean? = null,
    val privilegeCard: Boolean? = null,
    val loginUpdatePhase: Int? = null,
    val message: String? = null
)
