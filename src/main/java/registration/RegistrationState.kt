package registration

/**
 * How a club card registration ended: LINKED when the card is now on the account.
 */
enum class RegistrationState {
    LINKED
}
