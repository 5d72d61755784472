package app.biometric

import android.content.Context
import android.os.Handler
import android.os.Looper
import android.util.Log
import androidx.biometric.BiometricManager
import androidx.biometric.BiometricPrompt
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import auth.BiometricCallback as AuthCallback
import biometric.BiometricDialogConfig
import biometric.BiometricResult
import co.infinum.goldfinger.GoldfingerErrors
import co.infinum.goldfinger.NoEnrolledBiometricsException
import fingerprint.BiometricCallback
import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors

/**
 * Runs biometric authentication: checks availability, validates the prompt parameters and
 * reports errors to the callback. The prompt itself is androidx.biometric's BiometricPrompt.
 */
class BiometricAuthenticator(
    context: Context,
    val promptHost: BiometricCallback,
) {
    /**
     * Shared main-looper handler; the prompt is always shown from the main thread.
     */
    companion object {
        @JvmField
        val mainHandler = Handler(Looper.getMainLooper())

        private val sharedExecutor: ExecutorService = Executors.newSingleThreadExecutor()
    }

    val biometricManager: BiometricManager = BiometricManager.from(context)
    /**
     * One thread, so the prompt callbacks handed to the prompt run one at a time, in order.
     */
    val executor: ExecutorService = sharedExecutor

    /**
     * A non-null, active session means an authentication is running; authenticate returns without
     * a callback then.
     */
    var session: ClickListener? = null
    var fragmentState: BiometricPrompt? = null

    /**
     * The prompt's authentication callback for one session. Results reach [callback] on the main
     * thread as a [BiometricResult]: status 1 success, 2 a failed attempt the prompt lets the user
     * retry, 3 an error that ends the session; code is the reason, numbered from 1 in the fingerprint
     * library's order (prompt errors 1-5 keep their number, 7-14 become 6-13, 15 authentication
     * success, 16 authentication failed, 17 unknown).
     */
    class ClickListener(
        val promptHost: BiometricCallback,
        val callback: AuthCallback,
    ) : BiometricPrompt.AuthenticationCallback() {
        @Volatile
        var active = true

        override fun onAuthenticationSucceeded(result: BiometricPrompt.AuthenticationResult) {
            if (!active) return
            active = false
            deliver(BiometricResult(1, 15))
        }

        override fun onAuthenticationFailed() {
            if (!active) return
            deliver(BiometricResult(2, 16))
        }

        override fun onAuthenticationError(errorCode: Int, errString: CharSequence) {
            if (!active) return
            active = false
            deliver(BiometricResult(3, when (errorCode) { in 1..5 -> errorCode; in 7..14 -> errorCode - 1; else -> 17 }))
        }

        private fun deliver(result: BiometricResult) {
            mainHandler.post { callback.onResult(result) }
        }
    }

    /**
     * Authenticates the biometric request
     *
     * @param promptInfo     the prompt info
     * @param callback The [AuthCallback] to authentication result.
     */
    fun authenticate(
        promptInfo: BiometricDialogConfig,
        callback: AuthCallback,
    ) {
        // If authentication has already been started, do not start a new one
        if (session != null && session!!.active) return

        val allowedAuthenticators = promptInfo.allowedAuthenticators

        // Status 12 or -1 is reported as missing hardware, and the request stops there.
        val biometricState = biometricManager.canAuthenticate(allowedAuthenticators)

        if (biometricState == 12 || biometricState == -1) {
            callback.onError(GoldfingerErrors.missingHardware())
            return
        }

        // The same authenticators are queried again; status 11 or -1 is reported as no enrolled
        // biometrics.
        val enrollmentState = biometricManager.canAuthenticate(allowedAuthenticators)

        if (enrollmentState == 11 || enrollmentState == -1) {
            callback.onError(NoEnrolledBiometricsException())
            return
        }

        val promptParams = promptInfo
        val dialogOwner = promptParams.host

        // All problems are collected first, so the caller gets every validation message in a
        // single error.
        val validationErrors: MutableList<String> = mutableListOf()

        if (dialogOwner !is Fragment && dialogOwner !is FragmentActivity) {
            validationErrors.add("DialogOwner must be of instance Fragment or FragmentActivity")
        }
        // A title made only of whitespace or control characters counts as missing.
        val title = promptParams.title as String?
        if (title == null || title.trim { it <= ' ' }.isEmpty()) {
            validationErrors.add("Title is required!")
        }

        val negativeButtonText = promptParams.negativeButtonText as String?
        val usesDeviceCredentials =
            allowedAuthenticators and BiometricManager.Authenticators.DEVICE_CREDENTIAL != 0
        // Exactly one of the two negative-button rules applies: it must be blank with device
        // credentials and present without them.
        if (usesDeviceCredentials && negativeButtonText != null && negativeButtonText.trim { it <= ' ' }.isNotEmpty()) {
            validationErrors.add("It is not possible to set NegativeButtonText while using BiometricManager.Authenticators.DEVICE_CREDENTIAL")
        }

        if (!usesDeviceCredentials && (negativeButtonText == null || negativeButtonText.trim { it <= ' ' }.isEmpty())) {
            validationErrors.add("NegativeButtonText is required!")
        }

        if (validationErrors.isNotEmpty()) {
            callback.onError(GoldfingerErrors.invalidParameters(validationErrors))
            return
        }

        val newSession = ClickListener(promptHost, callback)
        // Stored before the prompt is posted, so a second call during setup returns early.
        session = newSession

        // Errors above are reported on the caller's thread; the prompt itself is created and shown
        // on the main thread, hosted by the activity or the fragment.
        mainHandler.post {
            val prompt = if (dialogOwner is FragmentActivity) {
                BiometricPrompt(dialogOwner, executor, newSession)
            } else {
                BiometricPrompt(dialogOwner as Fragment, executor, newSession)
            }
            fragmentState = prompt
            val builder = BiometricPrompt.PromptInfo.Builder()
                .setTitle(title!!)
                .setSubtitle(promptParams.subtitle)
                .setDescription(promptParams.description)
                .setConfirmationRequired(promptParams.confirmationRequired)
                .setAllowedAuthenticators(allowedAuthenticators)
            if (!usesDeviceCredentials) builder.setNegativeButtonText(negativeButtonText!!)
            prompt.authenticate(builder.build())
        }
    }

    /**
     * Returns true if the biometric manager reports status 0 for authenticators 15,
     * otherwise false.
     *
     * @return Boolean
     */
    fun canAuthenticate(): Boolean {
        // Any status other than 0 means false.
        val allowedAuthenticators = 15
        return biometricManager.canAuthenticate(allowedAuthenticators) == 0
    }

    /**
     * Cancel current authentication, if any is running.
     */
    fun cancelAuthentication() {
        if (fragmentState != null) {
            val prompt = fragmentState!!
            try {
                prompt.cancelAuthentication()
            } catch (e: RuntimeException) {
                Log.e("BiometricPromptCompat", "Unable to cancel authentication.", e)
            }
            // Cleared even when the cancel failed, so state never outlives a cancel.
            fragmentState = null
        }
        if (session != null) {
            // Dropping the session lets the next authenticate call start; with nothing running
            // this method does nothing.
            session!!.active = false
            session = null
        }
    }
}
