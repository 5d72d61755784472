package app.signup

import android.view.View

import P6.g_2
import P6.m_2

import Z6.t_2

import q7.A_2

/**
 * Other kinds behave like kind 4 (login).
 */
class ClickListener(val sheet: SignUpBottomSheet, val kind: Int) :
    View.OnClickListener {
    override fun onClick(view: View?) {
        val signUp = sheet
        when (kind) {
            0 -> signUp.dismissCurrentDialog()
            1 -> {
                val listener = signUp.listener
                // Kinds 1 and 2 both copy the opt-in choice and listener into the pending fields
                // before starting sign-in.
                signUp.pendingOffersChecked = signUp.offersChecked
                signUp.pendingListener = listener
                val loginManagerCompanion = A_2.b
                val loginManager = loginManagerCompanion.c()
                // Clear any previous Facebook session before logging in again.
                g_2.f.l().c(null, true)
                t_2.E(null)
                m_2.f.l().a(null, true)
                val editor = loginManager.a.edit()
                // Express login is turned off before every login started from here.
                editor.putBoolean("express_login_allowed", false)
                editor.apply()
                // Without signInBottomSheetActivityCallback the click only clears session state
                // and starts no login.
                signUp.signInBottomSheetActivityCallback?.let {
                    loginManagerCompanion.c().b(
                        signUp, it, listOf(
                            signUp.facebookSdk, signUp.googleSdk
                        )
                    )
                }
            }
            2 -> {
                val listener = signUp.listener
                signUp.pendingOffersChecked = signUp.offersChecked
                signUp.pendingListener = listener
                signUp.signInViewModel.startGoogleSignIn(signUp.requireContext())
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
