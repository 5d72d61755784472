package app.login

/** Told by SignInBottomSheet when a social log-in succeeded, with the referral message ("" when none). */
interface ClickListener {
    fun onLoginSuccess(referrerCode: String?)
}

/** Told by SignInBottomSheet, after ClickListener, that the sign-in ended with a session. */
interface ResultListener {
    fun onSignInResult(referrerCode: String?)
}
