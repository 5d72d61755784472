/*
 * Shows a bottom sheet that runs social sign-in and turns identity-service answers into analytics,
 * stored preferences and listener callbacks, while wiring Hilt's fragment context and component
 * handling by hand. Attach comes first: it builds the context wrapper, injects mStripeManager and
 * keeps the host activity. onCreate then subscribes observers to the view model's four events,
 * checks Google Play services and registers a Facebook callback. requestSocialLogin and
 * exchangeFirebaseUser send requests whose results come back through those events, and
 * handleAuthResponse ends a successful login by notifying both listeners.
 */
package app.login

import android.app.Activity
import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import androidx.core.content.edit
import androidx.fragment.app.viewModels
import androidx.lifecycle.ViewModelProvider
import app.activity.BaseActivity
import analytics.AnalyticsManager
import analytics.LogEvent
import app.auth.TaggedDelegate
import app.authflow.AuthResultHandler
import app.coroutines3.PartnerLogin
import app.coroutines3.SocialGoogleLogin
import app.di2.FeatureComponent
import app.prefs.AppPreferences
import app.session.DialogHelper
import app.strategy.StrategyResultHandler
import com.quanomex.valueclubcard.R
import com.facebook.internal.CallbackManagerImpl
import com.facebook.login.LoginManager
import com.google.android.gms.common.ConnectionResult
import com.google.android.gms.common.GoogleApiAvailability
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.google.firebase.auth.FirebaseAuth
import com.google.firebase.auth.FirebaseUser
import com.google.gson.Gson
import app.di2.AppViewModelFactory
import dagger.hilt.android.internal.managers.FragmentComponentManager
import dagger.hilt.android.flags.FragmentGetContextFix
import android.content.ContextWrapper
import dagger.hilt.internal.GeneratedComponentManager
import dagger.hilt.internal.Preconditions
import eu.garlatra.customer.domain.models.AuthResponse
import eu.garlatra.customer.domain.models.User
import eu.garlatra.customer.domain.requestBody.SocialGoogleRequestBody
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import org.json.JSONException

open class SignInBottomSheet : BottomSheetDialogFragment(), GeneratedComponentManager<Any> {
    val emailScope = "email"
    /**
     * Set by inject() during attach; handleAuthResponse calls checkStripeSettings on it, so that
     * method must not run before the fragment is attached.
     */
    lateinit var mStripeManager: TaggedDelegate
    /**
     * Set in onAttach by casting the context, so the sheet must be hosted by a BaseActivity;
     * onCreate dereferences it with !!.
     */
    var host: BaseActivity? = null
    var loginListener: ClickListener? = null
    var resultListener: ResultListener? = null
    var callbackManager: CallbackManagerImpl? = null
    var guestMode: Boolean = false
    val profileScope = "public_profile"
    var currentUser: FirebaseUser? = null
    lateinit var firebaseAuth: FirebaseAuth
    val viewModel: SignInViewModel by viewModels()
    /**
     * googleProvider and facebookProvider are the loginType values handleAuthResponse branches on;
     * any other value skips the per-provider analytics.
     */
    val googleProvider = "Google"
    val facebookProvider = "Facebook"
    /**
     * Guards inject() because both onAttach overloads call it, and the Context overload's super
     * call reaches the Activity overload first.
     */
    private var injected = false
    override fun onAttach(context: Context) {
        super.onAttach(context)
        ensureContextWrapper()
        inject()
        host = (context as BaseActivity)
    }

    // Injects the fragment's dependencies from its component, only once.
    private fun inject() {
        if (!injected) {
            injected = true
            // The host activity's component gives the Stripe settings use case.
            mStripeManager = ((requireActivity() as BaseActivity).generatedComponent() as FeatureComponent)
                .createAnalytics()
        }
    }


    companion object {
        fun trackSignIn(signUpMethod: String?, status: String?) {
            AnalyticsManager.dispatchEvent(
                LogEvent(
                    "Sign in", linkedMapOf(
                        "Sign Up Method" to signUpMethod,
                        "Status" to status,
                    )
                )
            )
        }

        /**
         * guest true gives Source "Guest" and false gives "Registered User"; Status is always
         * "success".
         */
        fun trackSignUp(signUpMethod: String?, guest: Boolean) {
            AnalyticsManager.dispatchEvent(
                LogEvent(
                    "Sign UP", linkedMapOf(
                        "Source" to if (guest) "Guest" else "Registered User",
                        "Sign Up Method" to signUpMethod,
                        "Status" to "success"
                    )
                )
            )
        }
    }

    override fun generatedComponent(): Any = componentManager.generatedComponent()

    /**
     * The four observers share this fragment and differ only by index; onCreate registers indexes
     * 0 to 3 against authResult, googleIdToken, statusResult and messageResult respectively.
     */
    private val authResultObserver = AuthResultObserver(this, 0)
    private val googleIdTokenObserver = AuthResultObserver(this, 1)
    private val statusObserver = AuthResultObserver(this, 2)
    private val messageObserver = AuthResultObserver(this, 3)
    /**
     * Success means the response message equals the success string resource, which a null response
     * never does. Failures log a Facebook or Google sign-in failure, or nothing for other types,
     * and return without touching preferences or listeners. Success clears the stored biometric
     * password, logs sign-in plus sign-up on a first login, checks Stripe settings, then calls
     * both listeners.
     */
    fun handleAuthResponse(response: AuthResponse?, loginType: String?) {
        try {
            val firstLog = response?.firstLogIn ?: false
            val value = ""
            // Stays the empty string unless referMessage is non-empty; for example, referMessage
            // "" leaves "", so the listeners never receive null.
            var referrerCode: String? = value
            if (!response?.referMessage.isNullOrEmpty())
                referrerCode = response?.referMessage

            var hasProfile = false

            // hasProfile is true only when the stored user JSON exists and parses to a user with
            // an email; Gson returns null for null input, so a missing entry gives false.
            val json = AppPreferences.sharedPreferences?.getString("user_data_consumer", null)
            if (Gson().fromJson(json, User::class.java)?.email != null) {
                hasProfile = true
            }
            if (getString(R.string.success) != response?.message) {
                when (loginType) {
                    facebookProvider -> {
                        trackSignIn("Fail Sign in FB", "fail")
                        return
                    }

                    googleProvider -> trackSignIn("Google", "fail")
                }
                return
            }

            // Writing null removes the key, per SharedPreferences.Editor.putString.
            AppPreferences.sharedPreferences?.edit {
                putString("biometric_user_password", null)
            }
            BaseActivity.identifyIntercomUser()
            when (loginType) {
                googleProvider -> {
                    trackSignIn("Google", "success")
                    if (firstLog)
                        trackSignUp("Google", hasProfile)
                }

                facebookProvider -> {
                    trackSignIn("Facebook", "success")
                    if (firstLog)
                        trackSignUp("Facebook", hasProfile)
                }
            }
            mStripeManager.checkStripeSettings()
            loginListener?.onLoginSuccess(referrerCode)
            resultListener?.onSignInResult(referrerCode)
        } catch (e: JSONException) {
            e.printStackTrace()
        }
    }

    private var contextWrapper: ContextWrapper? = null

    /**
     * Copied from FragmentGetContextFix: when false, getContext returns null while the fragment
     * has no base context; otherwise getContext goes on to return the wrapper.
     */
    private var glideInitialized = false
    override fun onAttach(activity: Activity) {
        super.onAttach(activity)
        val contextWrapper = contextWrapper
        // A repeated attach must reach the same activity the existing wrapper was built for;
        // otherwise checkState throws with this message.
        Preconditions.checkState(
            contextWrapper == null || FragmentComponentManager.findActivity(contextWrapper) == activity,
            "onAttach called multiple times with different Context! Hilt Fragments should not be retained."
        )
        ensureContextWrapper()
        inject()
    }

    private val componentManager by lazy { FragmentComponentManager(this) }
    override fun getContext(): Context? {
        if (super.getContext() == null && !glideInitialized) {
            return null
        }
        ensureContextWrapper()
        return contextWrapper
    }

    /**
     * Only the first call builds the wrapper, around the base context present at that moment, and
     * reads the flag for glideInitialized.
     */
    private fun ensureContextWrapper() {
        if (contextWrapper == null) {
            contextWrapper = FragmentComponentManager.createContextWrapper(
                super.getContext(),
                this
            )
            glideInitialized = FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext())
        }
    }

    /**
     * Wraps the default factory so viewModels() can build the injected SignInViewModel (the app's
     * view-model factory stands in for Hilt's).
     */
    override val defaultViewModelProviderFactory: ViewModelProvider.Factory
        get() = AppViewModelFactory.factory(requireContext(), super.defaultViewModelProviderFactory)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        firebaseAuth = FirebaseAuth.getInstance()
        // The fragment itself is the lifecycle owner, so these observers stay registered until the
        // fragment is destroyed.
        viewModel.authResult.observe(this, authResultObserver)
        viewModel.statusResult.observe(this, statusObserver)
        viewModel.googleIdToken.observe(this, googleIdTokenObserver)
        viewModel.messageResult.observe(this, messageObserver)

        val google = GoogleApiAvailability.getInstance()

        // host!! requires onAttach to have run. A non-SUCCESS code shows a toast; a
        // user-resolvable one also shows the Play services error dialog with request code 9000,
        // and any other code finishes the host activity.
        val result = google.isGooglePlayServicesAvailable(host!!)
        if (result != ConnectionResult.SUCCESS) {
            DialogHelper.showToast(host, getString(R.string.toast_google_play_services_err))
            if (google.isUserResolvableError(result)) {
                google.getErrorDialog(host!!, result, 9000, null)?.show()
            } else {
                host?.finish()
            }
        }

        // Create CallbackManager
        callbackManager = CallbackManagerImpl()
        LoginManager.getInstance().registerCallback(
            callbackManager,
            AnimationController(this)
        )
    }

    override fun onGetLayoutInflater(savedInstanceState: Bundle?): LayoutInflater {
        val result = super.onGetLayoutInflater(savedInstanceState)
        // Inflaters obtained from this fragment carry the component context wrapper, so views
        // inflated here get the wrapped context.
        return result.cloneInContext(FragmentComponentManager.createContextWrapper(result, this))
    }

    override fun getTheme(): Int {
        return R.style.AppBottomSheetDialogTheme
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        return BottomSheetDialog(requireContext(), theme)
    }

    // Sends a social sign-in to the identity service; the result arrives in the view model's status event.
    fun requestSocialLogin(idToken: String?, email: String?, provider: String?, username: String?, phoneNumber: String?) {
        host?.showLoading()
        val userEmail = Gson().fromJson(
            AppPreferences.sharedPreferences?.getString("user_data_consumer", null),
            User::class.java
        )?.email
        val clientId = getString(R.string.client_id)
        val refer = AppPreferences.sharedPreferences?.getString("pref_user_refer_code", null)
        val identityUseCase = viewModel.identityUseCase
        // The status update is wrapped twice, first by AuthResultHandler and then by
        // StrategyResultHandler, and only the outer handler is passed to SocialGoogleLogin.
        val onResult = AuthResultHandler(0, ResultStateUpdater(viewModel, 1), identityUseCase)
        val requestResult = StrategyResultHandler(onResult, 2)
        val body = SocialGoogleRequestBody(
            idToken, clientId, email, provider, username, null, phoneNumber, userEmail, guestMode, refer
        )
        // This scope is not tied to the fragment or the view model, so the request keeps running
        // after the sheet is dismissed.
        CoroutineScope(Dispatchers.IO).launch { SocialGoogleLogin(identityUseCase, body, requestResult) }
    }
    // Exchanges the Firebase user for a session; the result arrives in the view model's message event.
    fun exchangeFirebaseUser(user: FirebaseUser?) {
        currentUser = user
        // currentUser is assigned before this !!, so a null user is stored and then throws
        // NullPointerException.
        val uid = user!!.uid
        val email = user.email
        val clientId = getString(R.string.client_id)
        val identityUseCase = viewModel.identityUseCase
        val onResult = ResultStateUpdater(viewModel, 2)
        // The uid fills the first argument, the idToken slot in requestSocialLogin, and only three
        // arguments are given.
        val body = SocialGoogleRequestBody(uid, clientId, email)
        CoroutineScope(Dispatchers.IO).launch { PartnerLogin(identityUseCase, body, onResult) }
    }
}
