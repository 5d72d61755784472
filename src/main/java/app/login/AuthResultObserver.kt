/*
 * Handles the results that drive sign-in in the bottom sheet and picks its behaviour by type.
 * Types 0 and 2 take an auth Resource and hand a successful response to the fragment with its
 * Facebook or Google provider. Type 1 takes a Google ID token and signs it in to Firebase, and
 * SignInCompleteListener receives the outcome. Any other type checks whether the Google account is
 * registered and then logs the user in or asks for names first. On error, every Resource path
 * closes the host's progress dialog and reports the network failure.
 */
package app.login

import androidx.appcompat.app.AlertDialog
import androidx.credentials.CredentialManager
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import android.app.Dialog
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.view.LayoutInflater
import android.view.View
import android.view.Window
import android.widget.TextView
import androidx.lifecycle.Observer
import app.auth.SignInCompleteListener
import app.giftcard2.NameSaveClickListener
import app.resource.Resource
import app.session.SignInCoroutine
import util.ActivityUtils
import com.quanomex.valueclubcard.R
import com.google.firebase.auth.FirebaseAuth
import com.google.firebase.auth.GoogleAuthProvider
import eu.garlatra.customer.domain.models.AuthResponse
import eu.garlatra.customer.domain.models.GoogleAccountCheck
import eu.garlatra.customer.domain.models.Status
import eu.garlatra.customer.views.customviews.CustomTextInputEditText

class AuthResultObserver(
    private val fragment: SignInBottomSheet,
    private val type: Int
) :
    Observer<Any> {

    override fun onChanged(value: Any) {
        // Every branch except type 1 casts the value to Resource, so a source of the wrong kind
        // throws ClassCastException.
        when (type) {
            0 -> {
                val it = value as Resource
                when (it.status) {
                    Status.SUCCESS -> {
                        fragment.handleAuthResponse(
                            it.data as AuthResponse?,
                            fragment.facebookProvider
                        )
                    }
                    Status.ERROR -> {
                        // host is null when the fragment is not attached to an activity, and the
                        // safe calls then skip both the dialog and the error report.
                        fragment.host?.dismissProgressDialog()
                        fragment.host?.handleNetworkError(
                            it.message,
                            it.code,
                            it.url,
                            it.source,
                            true
                        )
                    }
                }
            }

            1 -> {
                // Here the observed value is the raw ID token string, and the null second argument
                // means no access token goes into the credential.
                val idToken = value as String
                val credential = GoogleAuthProvider.getCredential(idToken, null)
                val auth = FirebaseAuth.getInstance()
                // Success or failure is delivered to SignInCompleteListener, and this method does
                // not wait for it.
                auth.signInWithCredential(credential).addOnCompleteListener(
                    SignInCompleteListener(fragment)
                )
            }

            2 -> {
                val it = value as Resource
                when (it.status) {
                    Status.SUCCESS -> {
                        fragment.handleAuthResponse(
                            it.data as AuthResponse?,
                            fragment.googleProvider
                        )
                    }
                    Status.ERROR -> {
                        fragment.host?.dismissProgressDialog()
                        fragment.host?.handleNetworkError(
                            it.message,
                            it.code,
                            it.url,
                            it.source,
                            true
                        )

                        val context = fragment.requireContext()
                        // The Google credential state is cleared, so the next attempt picks an account
                        // again.
                        val credentialManager = CredentialManager.create(context)
                        // The work runs on the IO dispatcher in a fresh scope, so it keeps the
                        // credential call off the main thread and is not tied to the fragment's
                        // lifecycle.
                        CoroutineScope(Dispatchers.IO).launch(block = SignInCoroutine(credentialManager))
                    }
                }
            }

            else -> {
                val it = value as Resource

                when (it.status) {
                    Status.SUCCESS -> {
                        val data = it.data as GoogleAccountCheck?
                        if (null != data && data.message == "success") {
                            if (data.isRegisteredUser) {
                                // currentUser is force-unwrapped three times, so a missing
                                // Firebase user throws. The two middle arguments are passed as
                                // null.
                                fragment.requestSocialLogin(
                                    fragment.currentUser!!.uid,
                                    fragment.currentUser!!.email,
                                    null,
                                    null,
                                    fragment.currentUser!!.phoneNumber
                                )
                            } else {
                                // host!! throws if the fragment is detached. The dialog is made
                                // non-cancelable and ignores outside touches, so back and outside
                                // taps do not close it.
                                val dialogBuilder = AlertDialog.Builder(fragment.host!!)
                                val inflater: LayoutInflater = fragment.layoutInflater
                                val dialogView: View =
                                    inflater.inflate(R.layout.dialog_enter_names, null)
                                dialogBuilder.setView(dialogView)
                                val alertDialog: Dialog = dialogBuilder.create()
                                val window: Window = alertDialog.window!!
                                // The transparent window background removes the default dialog
                                // frame, so only the inflated layout is drawn.
                                window.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
                                alertDialog.setCancelable(false)
                                alertDialog.setCanceledOnTouchOutside(false)
                                alertDialog.show()

                                val tvNameSave: TextView =
                                    dialogView.findViewById(R.id.action_dialog_name_save)
                                val etFirstName: CustomTextInputEditText =
                                    dialogView.findViewById(R.id.et_dialog_enter_name_first)
                                val etLastName: CustomTextInputEditText =
                                    dialogView.findViewById(R.id.et_dialog_enter_name_last)

                                // Focus goes to the first-name field only when the custom view
                                // exposes an inner input.
                                etFirstName.input?.let { ActivityUtils.focusInput(it) }
                                // The save listener gets both name fields, the fragment and the
                                // dialog, plus the fixed value 3.
                                tvNameSave.setOnClickListener(
                                    NameSaveClickListener(
                                        etFirstName, etLastName,
                                        fragment, alertDialog, 3
                                    )
                                )
                            }
                        }
                    }
                    Status.ERROR -> {
                        fragment.host?.dismissProgressDialog()
                        fragment.host?.handleNetworkError(
                            it.message,
                            it.code,
                            it.url,
                            it.source,
                            true
                        )


                    }
                }
            }
        }
    }
}
