package analytics

import com.google.firebase.analytics.FirebaseAnalytics
import com.google.gson.n_2
import eu.garlatra.customer.GarlatraApplication
import eu.garlatra.customer.domain.models.User
import handlers.BottomSheetBuilder
import kotlinx.coroutines.launch
import preferences.AppPreferences
import app.callbacks5.UserStorage
import app.analytics.AnalyticsRouter
import app.holder.ProductUseCase

object AnalyticsManager {
    val handlers = ArrayList<AnalyticsRouter>()
    val lock = Any()

    lateinit var firebaseEventHandler: BottomSheetBuilder

    var analyticsHandler: AnalyticsRouter? = null
    var userHandler: AnalyticsRouter? = null
    var secondaryHandler: AnalyticsRouter? = null
    var primaryHandler: AnalyticsRouter? = null
    var currencyHandler: AnalyticsRouter? = null
    var consentHandler: ProductUseCase? = null

    /**
     * Runs under lock so two threads registering the same router cannot both add it; a repeat
     * registration is ignored.
     */
    fun addHandler(router: AnalyticsRouter) {
        synchronized(lock) {
            if (handlers.contains(router)) return
            handlers += router
        }
    }

    fun userTypeLabel(): String {
        // The club card check runs first, so it wins over the logged-in check.
        return if (UserStorage.hasTelmeNiaCard()) "logged in user"
        else if (UserStorage.isLoggedIn()) "unregistered card user"
        else "unregistered user"
    }

    fun dispatchEvent(event: LogEvent) {
        handlers.forEach { it.dispatch(event) }
    }

    /**
     * firebaseEventHandler must be assigned before this is called, otherwise the lateinit access
     * throws.
     */
    fun setCurrency(currency: String) {
        firebaseEventHandler.currency = currency
        firebaseEventHandler.currencyKey = "fb_currency"
    }

    /**
     * Does nothing when n_2().d returns null for the stored "user_data_consumer" value.
     */
    fun syncUserId() {
        n_2().d(
            User::class.java,
            AppPreferences.sharedPreferences?.getString("user_data_consumer", null)
        )?.let { user ->
            (firebaseEventHandler.firebaseAnalytics as FirebaseAnalytics?)?.apply {
                // A null id still becomes the string "null" through toString().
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
                scope.launch(context) {
                    userId = currentUserId
                }
            }
        }

    }
}
