package app.activity

import android.annotation.SuppressLint
import android.app.Dialog
import android.graphics.Color
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.view.animation.Animation
import android.view.animation.AnimationUtils
import android.widget.FrameLayout
import android.widget.PopupWindow
import android.widget.TextView
import androidx.activity.viewModels
import androidx.annotation.IdRes
import androidx.appcompat.app.AppCompatActivity
import dagger.hilt.internal.GeneratedComponentManager
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentTransaction
import androidx.lifecycle.ViewModelProvider
import app.di2.AppViewModelFactory
import com.appsflyer.AppsFlyerLib
import com.quanomex.valueclubcard.R
import com.google.android.material.snackbar.Snackbar
import com.google.android.gms.tasks.OnCompleteListener
import com.google.firebase.analytics.FirebaseAnalytics
import com.google.firebase.messaging.FirebaseMessaging
import com.google.gson.Gson
import app.session.SessionUtils
import app.forms.AppUtils
import app.callbacks7.CallbackDispatcher
import app.events.StoreMapResultHandler
import analytics.AnalyticsManager
import analytics.LogEvent
import app.compat.LegacyDeviceSupport
import fragments.BaseActivityFragment
import app.prefs.AppPreferences
import dagger.hilt.android.AndroidEntryPoint
import eu.garlatra.customer.domain.models.User
import io.intercom.android.sdk.Intercom
import io.intercom.android.sdk.IntercomError
import io.intercom.android.sdk.IntercomSpace
import io.intercom.android.sdk.IntercomStatusCallback
import io.intercom.android.sdk.UserAttributes
import io.intercom.android.sdk.identity.Registration
import kotlin.collections.emptyMap
import kotlin.collections.hashMapOf

/**
 * Base for screens sharing the progress dialog, error snackbar, popup message and help chat.
 * Subclasses must call through onCreate before using any of them.
 */
@AndroidEntryPoint
@SuppressLint("SetJavaScriptEnabled", "InflateParams")
abstract class BaseActivity() : AppCompatActivity(), GeneratedComponentManager<Any> {
    /** The int names the screen for the injection listener; it has no effect here. */
    constructor(@Suppress("UNUSED_PARAMETER") kind: Int) : this()

    /**
     * Built in onCreate. Any use before then throws, since it is lateinit.
     */
    private lateinit var mProgressBar: Dialog

    /**
     * Holds the fragment last passed to showFragment or found by updateCurrentFragment. Null means
     * none yet.
     */
    var currentFragment: Any? = null
    var activityFragmentManager: FragmentManager? = null
    private val identityViewModel: IdentityViewModel by viewModels()

    private var popupWindow: PopupWindow? = null
    private var handler: Handler? = null

    /**
     * Set by inject() overrides so the activity's own injection runs once.
     */
    var injected = false

    /**
     * The activity's own injection; subclasses that take dependencies override it.
     */
    open fun inject() {
    }

    /**
     * This activity's dependency graph (a FeatureComponent over the application's graph).
     */
    override fun generatedComponent(): Any = AppViewModelFactory.activityComponent(this)

    /**
     * View models come from the app's factory; classes it does not build go to the default one.
     */
    override val defaultViewModelProviderFactory: ViewModelProvider.Factory
        get() = AppViewModelFactory.factory(this, super.defaultViewModelProviderFactory)

    /**
     * Shows a fragment in the container. As in showFragment, with [z] false the change goes on the
     * back stack: the fragments shown so far stay, hidden with their views and state, so popping
     * returns to them as they were (a fragment already added is shown again). With [z] true it
     * replaces them, with no way back.
     */
    fun replaceFragment(@IdRes containerId: Int, fragment: Fragment, z: Boolean) {
        currentFragment = fragment
        val transaction = supportFragmentManager.beginTransaction()
        if (z) {
            transaction.replace(containerId, fragment, fragment.javaClass.canonicalName)
        } else {
            supportFragmentManager.fragments.filter { it.id == containerId && it !== fragment && !it.isHidden }.forEach { transaction.hide(it) }
            if (fragment.isAdded) transaction.show(fragment) else transaction.add(containerId, fragment, fragment.javaClass.canonicalName)
            transaction.addToBackStack(fragment.javaClass.canonicalName)
        }
        transaction.commit()
    }

    fun hasCurrentFragment(): Boolean {
        return !(currentFragment == null)
    }

    /**
     * Shows a fragment in the given container. If [z] is false, the fragment is added to the back stack
     * when it is not already present.
     */
    fun showFragment(
        @IdRes frameLayoutId: Int,
        pFragment: BaseActivityFragment,
        z: Boolean,
    ) {
        // Set before the commit runs, so it names the requested fragment even while the
        // transaction is pending.
        currentFragment = pFragment
        var fragmentTransaction: FragmentTransaction? = null
        // With z true nothing goes on the back stack, so Back does not return to the previous
        // fragment.
        if (z) {
            val fragmentManager1 = activityFragmentManager
            if (fragmentManager1 != null) {
                fragmentTransaction = fragmentManager1.beginTransaction()
            }
            // A fragment that is already added is shown again rather than added a second time.
            if (pFragment.isAdded) {
                for (fragment in fragmentManager1!!.fragments) {
                    if (fragment is BaseActivityFragment && fragment !== pFragment && fragmentTransaction != null) {
                        fragmentTransaction.remove(fragment)
                    }
                }
                fragmentTransaction?.show(pFragment)
            } else {
                // The tag is the class name, which the other branch uses to find an existing
                // instance.
                fragmentTransaction?.add(
                    frameLayoutId,
                    pFragment,
                    pFragment.javaClass.canonicalName,
                )
            }
            fragmentTransaction?.commit()
        } else {
            val currentFragment = activityFragmentManager
            var fragment1: Fragment? = null
            // Matching by tag keeps one instance per fragment class. If several match, the last
            // one in the list wins.
            for (fragment in currentFragment!!.fragments) {
                if (fragment.tag == pFragment.javaClass.canonicalName) {
                    fragment1 = fragment
                }
            }
            val beginTransaction = currentFragment.beginTransaction()
            if (fragment1 == null) {
                beginTransaction.add(
                    frameLayoutId,
                    pFragment,
                    pFragment.javaClass.canonicalName,
                )
                // The back stack entry uses the same name as the tag, so popping by name targets
                // this class.
                beginTransaction.addToBackStack(pFragment.javaClass.canonicalName)
            } else {
                for (fragment in currentFragment.fragments) {
                    if (fragment is BaseActivityFragment && fragment !== fragment1) {
                        beginTransaction.remove(fragment)
                    }
                }
                // Shows the instance found by tag, not pFragment.
                beginTransaction.show(fragment1)
            }
            beginTransaction.commit()
        }
    }

    // Method to handle network errors and perform actions based on the error cause
    fun handleNetworkError(errorMessage: String?, code: Int?, error: String?, path: String?, showErrorMessage: Boolean) {

        // Check for specific error codes
        if(code == 401) {

            // Dismiss the progress dialog
            dismissProgressDialog()

            // A 401 ends the session: the error is logged, the stored tokens are sent for sign out
            // and login is shown. No snackbar is shown on this path, whatever showErrorMessage
            // says.
            AppUtils.logErrorToCrashlytics(error)

            // Log an event for force logouts
            AnalyticsManager.dispatchEvent(LogEvent("Force logouts", emptyMap()))

            // Retrieve user credentials and sign out using the identity view model
            val credentials = AppPreferences.sharedPreferences?.getString("pref_refresh_token_consumer", null)
            // Either token may be null when nothing was stored; both are passed on as they are.
            val deviceToken = AppPreferences.sharedPreferences?.getString("device_token", null)
            identityViewModel.identityUseCase.signOutWithCredentials(
                    credentials, deviceToken, StoreMapResultHandler(identityViewModel, 22)::invoke)

            // Navigate to the logout to login screen
            SessionUtils.logoutToLogin(this, true)
        } else {
            // Show error snackbar if required
            if (showErrorMessage) {
                // showErrorSnackbar also dismisses the progress dialog, so with showErrorMessage
                // false the dialog is left as it was.
                showErrorSnackbar(errorMessage)
            }

            // Determine if the server is reachable based on the error code
            val isServerReachable = code == null || code < 500

            // Dispatch an event with server reachability and path information
            AnalyticsManager.dispatchEvent(
                    LogEvent("NetworkError", hashMapOf("serverreachable" to isServerReachable, "path" to path.orEmpty())))
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // Installed before super.onCreate, so it is in place before the superclass runs; only
        // below API 29.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q) {
            LegacyDeviceSupport.install(this)
        }
        super.onCreate(savedInstanceState)
        activityFragmentManager = supportFragmentManager
        mProgressBar = Dialog(this, R.style.ProgressDialogStyleTransparent)
        mProgressBar.setCancelable(false)  // so cannot be canceled by touching outside
        // Inflated with a null parent, so layout params on the root of the progress layout are
        // ignored.
        val loadingView = layoutInflater.inflate(R.layout.progress, null)
        mProgressBar.requestWindowFeature(Window.FEATURE_NO_TITLE)
        mProgressBar.setTitle(null)
        mProgressBar.setContentView(loadingView)
    }

    override fun onDestroy() {
        popupWindow?.let {
            if(it.isShowing) {
                it.dismiss()
            }
        }
        popupWindow = null

        // Drops any pending auto-dismiss of the popup so it does not run after destroy.
        handler?.removeCallbacksAndMessages(null)
        handler = null

        // Dismiss can throw IllegalArgumentException when the dialog window is no longer attached;
        // that case is ignored.
        try {
            if (mProgressBar.isShowing) {
                mProgressBar.dismiss()
            }
        } catch (illegalArgumentException: IllegalArgumentException) {
            // Ignore it
        } catch (e: Exception) {
            e.printStackTrace()
        }
        super.onDestroy()
    }

    override fun onResume() {
        // Collection is off during super.onResume and on again after, so events logged while the
        // superclass resumes are not collected.
        FirebaseAnalytics.getInstance(this).setAnalyticsCollectionEnabled(false)
        super.onResume()
        FirebaseAnalytics.getInstance(this).setAnalyticsCollectionEnabled(true)
    }

    /**
     * Opens the Intercom chat or the Intercom help center
     */
    fun openHelpChat(source: String?, services: String?, needToCallReopenMethod: Boolean) {
        // The FCM token is requested on every call, whichever chat space opens.
        FirebaseMessaging.getInstance().token.addOnCompleteListener(
            CallbackDispatcher(
                this,
                22
            ) as OnCompleteListener<String>
        )
        // When true, the source is logged, the App attribute is set and the messenger opens.
        // Otherwise only the help center opens and no event is logged.
        if (needToCallReopenMethod) {
            val purchaseEvent = LogEvent(
                name = "Help Chat",
                params = hashMapOf(
                    "Source" to source.orEmpty(),
                )
            )
            AnalyticsManager.dispatchEvent(purchaseEvent)


            val attributes = UserAttributes.Builder()
                .withCustomAttribute("App",services)
                .build()
            Intercom.client().updateUser(attributes)
            Intercom.client().present()
        } else {
            Intercom.client().present(IntercomSpace.HelpCenter)
        }
    }

    fun updateCurrentFragment() {
        // Runs pending commits first so the fragment list reflects them.
        activityFragmentManager?.executePendingTransactions()
        if (activityFragmentManager?.fragments != null &&
            (activityFragmentManager?.fragments?.size ?: 0) > 0
        ) {
            // The last fragment in the list is taken as current. With an empty list,
            // currentFragment keeps its old value.
            val activeFragment =
                activityFragmentManager?.fragments?.get(activityFragmentManager?.fragments?.size?.minus(1) ?: 0)
            currentFragment = activeFragment
        }
    }



    fun showToast(message: String) {
        // Only one popup at a time: the previous one and its pending dismiss are cleared first.
        popupWindow?.let {
            if (it.isShowing) {
                it.dismiss()
            }
        }
        handler?.removeCallbacksAndMessages(null)

        val inflater = layoutInflater
        val view = inflater.inflate(R.layout.custom_toast_new, null)

        val textView = view.findViewById<TextView>(R.id.label_custom_toast_desc)
        textView.text = message

        // Apply animation
        val anim: Animation = AnimationUtils.loadAnimation(this, R.anim.fade_in)
        view.startAnimation(anim)

        // Convert to pixels
        val rightMarginInPx = (20 * resources.displayMetrics.density).toInt() // Convert 20dp to px
        val leftMarginInPx = (20 * resources.displayMetrics.density).toInt()  // Convert 20dp to px

        // Get screen width and calculate dynamic width
        val screenWidth = resources.displayMetrics.widthPixels
        val dynamicWidth = screenWidth - leftMarginInPx - rightMarginInPx // Adjust margins as needed

        // Create PopupWindow with dynamic width
        val popupWindow = PopupWindow(view, dynamicWidth, ViewGroup.LayoutParams.WRAP_CONTENT)
        // Not focusable and not touchable outside, so it does not take input from the activity
        // beneath.
        popupWindow.isFocusable = false
        popupWindow.isOutsideTouchable = false
        popupWindow.setBackgroundDrawable(null) // Important to avoid white border
        popupWindow.elevation = 10f

        // Showing on a finishing activity would fail. The popup is still stored and its dismiss
        // still scheduled.
        if (!isFinishing && !isDestroyed) {
            // Centred, 200px above the bottom edge.
            popupWindow.showAtLocation(
                window.decorView.findViewById<View>(android.R.id.content),
                Gravity.BOTTOM or Gravity.CENTER_HORIZONTAL, 0, 200
            )
        }

        this.popupWindow = popupWindow

        // Auto-dismiss after 5 sec
        handler = Handler(Looper.getMainLooper())
        // The delay is 5000 ms. The old handler's callbacks were cleared above before this one
        // replaced it.
        handler?.postDelayed({
            try {
                this.popupWindow?.let {
                    if (it.isShowing) {
                        it.dismiss()
                    }
                }
                this.popupWindow = null
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }, 5000)
    }

    /**
     * Display the error message using Snackbar
     * @param errorMessage
     */
    fun showErrorSnackbar(errorMessage: String?) {
        // Any progress dialog is dismissed even when the message is empty and nothing is shown.
        dismissProgressDialog()
        if (!errorMessage.isNullOrEmpty()) {
            val contentView = findViewById<View?>(android.R.id.content)
            if (contentView != null) {
                // The snackbar's own text is empty; the message appears in the error layout added
                // at index 0.
                val snackbar = Snackbar.make(contentView, "", Snackbar.LENGTH_LONG)
                val customView = LayoutInflater.from(contentView.context)
                    .inflate(R.layout.layout_error, null)
                val snackbarLayout = snackbar.view as Snackbar.SnackbarLayout
                snackbarLayout.setBackgroundColor(Color.TRANSPARENT)
                // Padding is in raw pixels, not dp, so the top offset varies with density.
                snackbarLayout.setPadding(20, 120, 20, 0)
                val txtView = customView.findViewById<TextView?>(R.id.tw_error)
                txtView?.text = errorMessage
                snackbarLayout.addView(customView, 0)
                val layoutParams =
                    snackbarLayout.getLayoutParams() as FrameLayout.LayoutParams
                // Moves the snackbar from the bottom to the top of the content view; the cast
                // expects a FrameLayout parent.
                layoutParams.gravity = Gravity.TOP
                snackbarLayout.setLayoutParams(layoutParams)
                snackbar.animationMode = Snackbar.ANIMATION_MODE_SLIDE
                snackbar.show()
            }
        }
    }

    /**
     * Utem method for dismissing progress dialog
     */
    fun dismissProgressDialog() {
        try {
            if (mProgressBar.isShowing) {
                // Dismiss waits 500 ms, and state is checked again because the activity may finish
                // during that time.
                Handler(Looper.getMainLooper()).postDelayed({
                    try {
                        if (!isDestroyed && !isFinishing) {
                            if (mProgressBar.isShowing) {
                                mProgressBar.dismiss()
                            }
                        }
                    } catch (illegalArgumentException: IllegalArgumentException) {
                        // Ignore it
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                }, 500L)
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    fun hideLoading() {
        dismissProgressDialog()
    }

    /**
     * Utem method for showing progress dialog
     */
    fun showLoading() {
        try {
            // Does nothing if already showing, so repeated calls show one dialog.
            if (!mProgressBar.isShowing && !isFinishing && !isDestroyed) {
                mProgressBar.show()
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    companion object {
        /**
         * A stored user with this id is treated as no user.
         */
        private const val DEFAULT_FLAG = 0

        fun identifyIntercomUser() {

            val gson = Gson()
            // Missing JSON gives a null user, which takes the unidentified branch.
            val user = gson.fromJson(
                AppPreferences.sharedPreferences?.getString("user_data_consumer", null),
                User::class.java
            )

            if (user != null && user.id != DEFAULT_FLAG) {
                // logout intercom
                Intercom.client().logout()

                // Any previous Intercom session is logged out first. The hash is set before login
                // so the identified login carries it.
                user.hashedId?.let {
                    if (it.isNotEmpty()) {
                        Intercom.client().setUserHash(it)
                    }
                }
                // Now login user
                val registration: Registration =
                    Registration.create().withUserId(user.id.toString())
                // Both results are ignored; on failure nothing is retried.
                Intercom.client().loginIdentifiedUser(registration, object : IntercomStatusCallback {
                    override fun onSuccess() {
                    }

                    override fun onFailure(intercomError: IntercomError) {
                    }
                })

                // Check if this was started by a push notification
                Intercom.client().handlePushMessage()
            } else {
                // Used when nothing is stored or the id equals DEFAULT_FLAG.
                Intercom.client().loginUnidentifiedUser(object : IntercomStatusCallback {
                    override fun onSuccess() {
                    }

                    override fun onFailure(intercomError: IntercomError) {
                    }
                })
                // Check if this was started by a push notification
                Intercom.client().handlePushMessage()
            }

            AppsFlyerLib.getInstance().setCustomerUserId(user?.id?.toString())
        }

        /**
         * Start-up without a signed-in user: user data left from an earlier session is dropped, so
         * the help chat and attribution continue for an unidentified user.
         */
        fun resetSession() {
            AppPreferences.sharedPreferences?.edit()?.remove("user_data_consumer")?.apply()
            identifyIntercomUser()
        }
    }
}
