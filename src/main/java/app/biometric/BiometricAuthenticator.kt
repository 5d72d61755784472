package app.biometric

import Ah.j_2
import G8.z0_2
import J.f0_2
import O5.g_2
import android.content.Context
import android.os.Handler
import android.os.Looper
import android.util.Log
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.FragmentManager
import co.infinum.goldfinger.InvalidParametersException
import co.infinum.goldfinger.MissingHardwareException
import co.infinum.goldfinger.NoEnrolledBiometricsException
import common.BiometricCallback
import q6.e_2
import app.core.x0_2
import y.n_2
import y.r
import y.v_2
import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors

/**
 * Runs biometric authentication: checks availability, validates the prompt parameters and
 * reports errors to the callback.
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
    }

    val biometricManager: x0_2 = x0_2(e_2(context))
    /**
     * One thread, so the prompt callbacks handed to the view model run one at a time, in order.
     */
    val executor: ExecutorService = Executors.newSingleThreadExecutor()

    /**
     * A non-null, active session means an authentication is running; authenticate returns without
     * a callback then.
     */
    var session: ClickListener? = null
    var fragmentState: j_2? = null

    /**
     * Authenticates the biometric request
     *
     * @param promptInfo     the prompt info
     * @param callback The [AuthCallback] to authentication result.
     */
    fun authenticate(
        promptInfo: f0_2,
        callback: AuthCallback,
    ) {
        // If authentication has already been started, do not start a new one
        if (session != null && session!!.active) return

        val allowedAuthenticators = promptInfo.a

        // Status 12 or -1 is reported as missing hardware, and the request stops there.
        val biometricState = biometricManager.b(allowedAuthenticators)

        if (biometricState == 12 || biometricState == -1) {
            callback.onError(MissingHardwareException())
            return
        }

        // The same authenticators are queried again; status 11 or -1 is reported as no enrolled
        // biometrics.
        val enrollmentState = biometricManager.b(allowedAuthenticators)

        if (enrollmentState == 11 || enrollmentState == -1) {
            callback.onError(NoEnrolledBiometricsException())
            return
        }

        val promptParams = promptInfo
        val dialogOwner = promptParams.c

        // All problems are collected first, so the caller gets every validation message in a
        // single error.
        val validationErrors: MutableList<String> = mutableListOf()

        if (dialogOwner !is Fragment && dialogOwner !is FragmentActivity) {
            validationErrors.add("DialogOwner must be of instance Fragment or FragmentActivity")
        }
        // A title made only of whitespace or control characters counts as missing.
        val title = promptParams.i as String?
        if (title == null || title.trim { it <= ' ' }.isEmpty()) {
            validationErrors.add("Title is required!")
        }

        val negativeButtonText = promptParams.e as String?
        val usesDeviceCredentials = promptInfo.b
        // Exactly one of the two negative-button rules applies: it must be blank with device
        // credentials and present without them.
        if (usesDeviceCredentials && negativeButtonText != null && negativeButtonText.trim { it <= ' ' }.isNotEmpty()) {
            validationErrors.add("It is not possible to set NegativeButtonText while using BiometricManager.Authenticators.DEVICE_CREDENTIAL")
        }

        if (!usesDeviceCredentials && (negativeButtonText == null || negativeButtonText.trim { it <= ' ' }.isEmpty())) {
            validationErrors.add("NegativeButtonText is required!")
        }

        if (validationErrors.isNotEmpty()) {
            callback.onError(InvalidParametersException(validationErrors))
            return
        }

        val relatedErrors: MutableList<String> = mutableListOf()

        if (relatedErrors.isNotEmpty()) {
            callback.onError(InvalidParametersException(relatedErrors))
            return
        }

        val newSession =
            ClickListener(
                promptHost,
                T4.c(
                    21,
                    this,
                    callback,
                    false,
                ),
            )
        // Stored before the prompt is posted, so a second call during setup returns early.
        session = newSession

        // An activity owner uses its support fragment manager; the view model gets the executor
        // and the new session.
        if (dialogOwner is FragmentActivity) {
            val prompt = j_2(14)
            if (dialogOwner == null) {
                throw IllegalArgumentException("FragmentActivity must not be null.")
            }
            if (executor == null) {
                throw IllegalArgumentException("Executor must not be null.")
            }
            val supportFragmentManager = dialogOwner.supportFragmentManager
            val viewModelStore = dialogOwner.viewModelStore
            val defaultViewModelProviderFactory = dialogOwner.defaultViewModelProviderFactory
            val defaultViewModelCreationExtras = dialogOwner.defaultViewModelCreationExtras
            val viewModelProvider =
                g_2(viewModelStore, defaultViewModelProviderFactory, defaultViewModelCreationExtras)
            val modelClass = v_2::class
            val qualifiedName = modelClass.qualifiedName
                ?: throw IllegalArgumentException("Local and anonymous classes can not be ViewModels")
            val viewModel =
                viewModelProvider.G("androidx.lifecycle.ViewModelProvider.DefaultKey:$qualifiedName", modelClass) as v_2
            prompt.b = true
            prompt.c_2 = supportFragmentManager
            viewModel.a = executor
            viewModel.b = newSession
            fragmentState = prompt
        }
        // A fragment owner uses its child fragment manager and registers a lifecycle observer for
        // the view model.
        if (dialogOwner is Fragment) {
            val currentSession = session
            val prompt = j_2(14)
            if (dialogOwner == null) {
                throw IllegalArgumentException("Fragment must not be null.")
            }
            if (executor == null) {
                throw IllegalArgumentException("Executor must not be null.")
            }
            if (currentSession == null) {
                throw IllegalArgumentException("AuthenticationCallback must not be null.")
            }
            val childFragmentManager = dialogOwner.childFragmentManager
            val viewModelStore = dialogOwner.viewModelStore
            val defaultViewModelProviderFactory = dialogOwner.defaultViewModelProviderFactory
            val defaultViewModelCreationExtras = dialogOwner.defaultViewModelCreationExtras
            val viewModelProvider =
                g_2(viewModelStore, defaultViewModelProviderFactory, defaultViewModelCreationExtras)
            val modelClass = v_2::class
            val qualifiedName = modelClass.qualifiedName
                ?: throw IllegalArgumentException("Local and anonymous classes can not be ViewModels")
            val viewModel =
                viewModelProvider.G("androidx.lifecycle.ViewModelProvider.DefaultKey:$qualifiedName", modelClass) as v_2
            dialogOwner.lifecycle.a(r(viewModel))
            prompt.b = false
            prompt.c_2 = childFragmentManager
            viewModel.a = executor
            viewModel.b = currentSession
            fragmentState = prompt
        }
        // Errors above are reported on the caller's thread; the prompt itself is posted to the
        // main thread.
        mainHandler.post(
            z0_2(
                this,
                callback,
                promptInfo,
                12,
                false,
            ),
        )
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
        return biometricManager.b(allowedAuthenticators) == 0
    }

    /**
     * Cancel current authentication, if any is running.
     */
    fun cancelAuthentication() {
        // The fragment manager stored by authenticate is used to find the prompt fragment by its
        // tag.
        if (fragmentState != null) {
            val fragment = fragmentState!!.c_2
            if (fragment == null) {
                Log.e(
                    "BiometricPromptCompat",
                    "Unable to start authentication." + " Client fragment manager was null.",
                )
            } else {
                val biometricFragment =
                    (fragment as FragmentManager).findFragmentByTag(
                        "androidx.biometric.BiometricFragment",
                    ) as n_2?
                if (biometricFragment == null) {
                    Log.e(
                        "BiometricPromptCompat",
                        "Unable to cancel authentication." + " BiometricFragment not found.",
                    )
                } else {
                    biometricFragment.o(3)
                }
            }
            // Cleared even when the fragment lookup failed, so state never outlives a cancel.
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
