package app.auth

import app.login.SignInBottomSheet
import com.google.android.gms.tasks.OnCompleteListener
import com.google.android.gms.tasks.Task
import com.google.firebase.auth.AuthResult

/**
 * The end of the Firebase sign-in with a Google credential (AuthResultObserver type 1): the
 * signed-in Firebase user is exchanged for a session (SignInBottomSheet.exchangeFirebaseUser); a
 * failed sign-in is tracked and the loading ends.
 */
class SignInCompleteListener(private val fragment: SignInBottomSheet) : OnCompleteListener<AuthResult> {
    override fun onComplete(task: Task<AuthResult>) {
        val user = if (task.isSuccessful) task.result?.user else null
        if (user != null) {
            fragment.exchangeFirebaseUser(user)
        } else {
            fragment.host?.hideLoading()
            SignInBottomSheet.trackSignIn("Google", "fail")
        }
    }
}
