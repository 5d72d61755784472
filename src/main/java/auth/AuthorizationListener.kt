package auth

/** The choices of the authorization screen: sign in, continue with an e-mail, or sign up. */
interface AuthorizationListener {
    fun onSignInClicked()

    fun onEmailSubmitted(s: String?)

    fun onSignUpClicked(z: Boolean)
}
