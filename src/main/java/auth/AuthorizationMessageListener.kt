package auth

/** Shows a message of the card authorization screen. */
interface AuthorizationMessageListener {
    fun showAuthorizationMessage(str: String)
}
