package app.signup

import android.view.View

import com.facebook.login.LoginManager

/**
 * Other kinds behave like kind 4 (login).
 */
class ClickListener(val sheet: SignUpBottomSheet, val kind: Int) :
    View.OnClickListener {
    override fun onClick(view: View?) {
        val signUp = sheet
        when (kind) {
            0 -> signUp.dismiss()
            1 -> {
                val listener = signUp.listener
                // Kinds 1 and 2 both copy the opt-in choice and listener into the pending fields
                // before starting sign-in.
                signUp.pendingOffersChecked = signUp.offersChecked
                signUp.pendingListener = listener
                val loginManager = LoginManager.getInstance()
                // Clear any previous Facebook session before logging in again: logOut clears the
                // access token, the authentication token and the profile, and turns express login
                // off before every login started from here.
                loginManager.logOut()
                // Without the callback manager the click only clears session state and starts no
                // login.
                signUp.callbackManager?.let {
                    loginManager.logIn(
                        signUp.requireActivity(), it, listOf(
                            signUp.profileScope, signUp.emailScope
                        )
                    )
                }
            }
            2 -> {
                val listener = signUp.listener
                signUp.pendingOffersChecked = signUp.offersChecked
                signUp.pendingListener = listener
                signUp.viewModel.fetchGoogleCredential(signUp.requireContext())
            }
            // Without a listener, the sign-up and login clicks do nothing.
            3 -> if (signUp.listener != null) {
                signUp.listener!!.onSignupAction(signUp.offersChecked)
            }
            else -> if (signUp.listener != null) {
                signUp.listener!!.onLogin()
            }
        }
    }
}
