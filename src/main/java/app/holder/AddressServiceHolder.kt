package app.holder

/**
 * Holds the repository a request job reads through [target] (MembershipSaveLambda: the
 * MembershipRepository).
 */
class AddressServiceHolder(val target: Any)
