package app.login

/**
 * Told by the sign-up sheet (app.signup.SignUpBottomSheet) which action the guest chose: sign up,
 * with the marketing opt-in as ticked, or go to the login screen.
 */
interface SignUpListener {
    fun onSignupAction(offersChecked: Boolean)

    fun onLogin()
}
