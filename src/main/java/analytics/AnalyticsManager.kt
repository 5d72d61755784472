/*
 * Keeps one shared list of analytics routers and passes each LogEvent to every router in it.
 * addHandler adds routers under a lock and skips any already present, while dispatchEvent and its
 * aliases loop over the list. It also labels the user type from UserStorage, sets the currency on
 * the Firebase event handler, and sends the stored user's id to Firebase and to the application's
 * analytics object. Each lateinit field must be set before it is first read.
 */
package analytics

import com.google.firebase.analytics.FirebaseAnalytics
import com.google.gson.n_2
import eu.garlatra.customer.GarlatraApplication
import eu.garlatra.customer.domain.models.User
import app.events.BottomSheetBuilder
import kotlinx.coroutines.launch
import app.prefs.AppPreferences
import app.callbacks5.UserStorage
import app.analytics.AnalyticsRouter
import app.holder.ProductUseCase

object AnalyticsManager {
    /**
     * Routers receive events in the order they were added.
     */
    val handlers = ArrayList<AnalyticsRouter>()
    /**
     * Held only while a router is being added.
     */
    val lock = Any()

    lateinit var firebaseEventHandler: BottomSheetBuilder

    // One router per analytics service, set by GarlatraApplication.onCreate.
    lateinit var amplitudeEventManager: AnalyticsRouter
    lateinit var appsFlyerEventManager: AnalyticsRouter
    lateinit var facebookEventManager: AnalyticsRouter
    lateinit var firebaseEventManager: AnalyticsRouter
    lateinit var intercomEventManager: AnalyticsRouter
    /**
     * Stays null until assigned, and facebookEventHandler's getter throws NullPointerException
     * while it is null.
     */
    var consentHandler: ProductUseCase? = null

    /** The Facebook route's handler (the consent handler); screens set its eventValue. */
    val facebookEventHandler: ProductUseCase
        get() = consentHandler!!

    // Values of the sign-up flow events.
    const val attemptTelmeNiaEvent = "Sign up (flow)"
    const val successStatus = "success"
    const val failedStatus = "failed"
    const val openAction = "open"
    const val telmeNiaPage = "club card details"
    const val termsPage = "terms and conditions"
    const val eirCodeLookUpPage = "eircode lookup"

    @JvmStatic
    fun addHandler(router: AnalyticsRouter) {
        synchronized(lock) {
            // contains compares with equals, so a router equal to one already in the list is
            // ignored and adding it again does nothing.
            if (handlers.contains(router)) return
            handlers += router
        }
    }

    /**
     * The card check comes first, so a user with a card is labelled "logged in user" whatever
     * isLoggedIn returns.
     */
    fun userTypeLabel(): String {
        return if (UserStorage.hasTelmeNiaCard()) "logged in user"
        else if (UserStorage.isLoggedIn()) "unregistered card user"
        else "unregistered user"
    }

    @JvmStatic
    fun dispatchEvent(event: LogEvent) {
        // With no routers registered, the event is dropped.
        handlers.forEach { it.dispatch(event) }
    }

    // The same dispatch under the names the screens call.
    fun logEvent(event: LogEvent) = dispatchEvent(event)

    fun track(event: LogEvent) = dispatchEvent(event)

    fun trackEvent(event: LogEvent) = dispatchEvent(event)

    fun addEvent(event: LogEvent) = dispatchEvent(event)

    @JvmStatic
    fun log(event: LogEvent) = dispatchEvent(event)

    /**
     * Both return the same label as userTypeLabel.
     */
    fun userType(): String = userTypeLabel()

    fun analyticsHandler(): String = userTypeLabel()

    /**
     * Called when the home shell opens: the signed-in user's id goes to the analytics services.
     */
    fun startSession() = syncUserId()

    fun setCurrency(currency: String) {
        firebaseEventHandler.currency = currency
        // The key is always "fb_currency", whatever currency is passed.
        firebaseEventHandler.currencyKey = "fb_currency"
    }

    fun syncUserId() {
        // Nothing is sent when n_2().d yields null for the stored "user_data_consumer" string.
        n_2().d(
            User::class.java,
            AppPreferences.sharedPreferences?.getString("user_data_consumer", null)
        )?.let { user ->
            (firebaseEventHandler.firebaseAnalytics as FirebaseAnalytics?)?.apply {
                // A null result from n_2().d becomes the text "null" through ?.id.toString().
                setUserId(
                    n_2().d(
                        User::class.java,
                        AppPreferences.sharedPreferences?.getString(
                            "user_data_consumer", null
                        )
                    )?.id.toString()
                )
            }
            GarlatraApplication.analytics?.apply {
                // The id is read before the coroutine is started
                val currentUserId = n_2().d(
                    User::class.java,
                    AppPreferences.sharedPreferences?.getString(
                        "user_data_consumer", null
                    )
                )?.id.toString()
                // userId is set later, inside scope, using context.
                scope.launch(context) {
                    userId = currentUserId
                }
            }
        }

    }
}
