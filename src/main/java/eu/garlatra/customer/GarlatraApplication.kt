/*
 * Application entry point. In onCreate it opens the encrypted preferences and stores the API
 * hosts. It then starts the analytics, attribution, messaging, push and payment SDKs, and finally
 * registers one router per analytics service with AnalyticsManager. It also follows every
 * activity's lifecycle: a count of started activities tells a real return from background apart
 * from a configuration change. Each real return refreshes data, sets refresh flags in preferences
 * and fetches the messaging token. The companion object holds process-wide state that screens read
 * directly, such as the foreground flag and the analytics client.
 */
package eu.garlatra.customer

import analytics.AnalyticsManager
import android.app.Activity
import android.app.Application
import android.content.Context
import android.content.IntentFilter
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.telephony.TelephonyManager
import app.analytics.AnalyticsRouter
import app.callback.CallbackAdapter
import app.callback.MultiRouteHandler
import app.callbacks3.CallbackDispatcher
import app.callbacks.DelayedTask
import app.callbacks.EnumSupport
import app.component.AppComponent
import app.coroutines3.FetchThenDispatchLambda
import app.di2.AttributionRequestListener
import app.di2.BaseApplication
import app.di2.ConversionListener
import app.di2.DeepLinkHandler
import app.di2.OrderStatusReceiver
import app.dispatch3.Dispatcher
import app.events.BottomSheetBuilder
import app.handler.DispatchHandler
import app.holder.ProductUseCase
import app.holder.TaggedHolder
import androidx.fragment.app.FragmentActivity
import androidx.work.Configuration
// The third interface is WorkManager's configuration provider: it hands WorkManager the worker
// factory that BaseApplication builds.
import androidx.work.Configuration.Provider as ClickListener
import app.prefs.AppPreferences
import app.signup.SignUpBottomSheet
import app.session.InitListener
import app.util.ViewUtils
import captcha.OrderResponseCallback
import com.melrerel.Melrerel
import com.melrerel.MelrerelOptions
import com.melrerel.push.NotificationMode
import com.appsflyer.AppsFlyerLib
import com.quanomex.valueclubcard.R
import com.google.firebase.analytics.FirebaseAnalytics
import com.google.firebase.messaging.FirebaseMessaging
import com.google.android.gms.tasks.OnCompleteListener
import com.google.gson.n_2
import com.stripe.android.Stripe
import com.stripe.android.googlepaylauncher.injection.a_2
import com.stripe.android.view.r
import eu.garlatra.customer.domain.models.User
import eu.garlatra.customer.firebase.MappNotificationReceiver
import eu.garlatra.customer.views.activities.rateOrder.RateOrderActivity
import io.intercom.android.sdk.Intercom

class GarlatraApplication : BaseApplication(), Application.ActivityLifecycleCallbacks, ClickListener {
    lateinit var appComponent: AppComponent

    var currentActivity: Activity? = null

    /**
     * Started minus stopped activities. Only a 0→1 change counts as a return to foreground. For
     * example, A starts (1), B starts (2), A stops (1): nothing fires.
     */
    var startedActivityCount = 0

    var lastActivityTime: Long = 0

    /**
     * Both receivers are passed in onCreate with a filter for the same "notify" action. The second
     * constructor argument, 0 or 1, is all that tells them apart.
     */
    val broadcastReceiver: OrderStatusReceiver = OrderStatusReceiver(this, 0)

    val secondaryBroadcastReceiver: OrderStatusReceiver = OrderStatusReceiver(this, 1)

    /**
     * Taken from the activity that last stopped. A rotation stops the old instance with this set
     * to true, so the new instance's 0→1 start does not count as a foreground return.
     */
    var isChangingConfig: Boolean = false

    /**
     * Read in onActivityStarted and refreshDataOnForeground. Reading it before it is assigned
     * throws UninitializedPropertyAccessException.
     */
    lateinit var mBackgroundRequestManager: TaggedHolder

    companion object {
        /**
         * True between the first real start and the last real stop, skipping configuration
         * changes.
         */
        var foreground: Boolean = false

        var foregroundStartTime: Long = 0

        /**
         * Created minus destroyed activities, counted across the whole process.
         */
        var createdActivityCount: Int = 0

        var pendingDeepLink: String? = null

        /**
         * Assigned only in onCreate, so this and both aliases below return null until then.
         */
        var analytics: I5.e_2? = null

        /** The Amplitude client under the names the screens read. */
        val analyticsClient: I5.e_2?
            get() = analytics

        /**
         * A second alias for the same client as analyticsClient.
         */
        val trackingClient: I5.e_2?
            get() = analytics

        /** 1 while the app was opened through a deep link. */
        var deepLinkMode: Int = 0

        /** An alias the push SDK could not take yet; InitListener sends it once the SDK is up. */
        var userAlias: String? = null
    }


    /**
     * Marked volatile so that a write made on one thread is seen by reads on another.
     */
    @Volatile
    var refreshInProgress = false

    /**
     * While true, refreshDataOnForeground starts nothing.
     */
    @Volatile
    var refreshPending = false


    /**
     * appComponent is lateinit, so WorkManager must not ask for this configuration before it is
     * assigned.
     */
    override val workManagerConfiguration: Configuration
        get() = Configuration.Builder().setWorkerFactory(appComponent).build()

    public override fun attachBaseContext(base: Context?) {
        super.attachBaseContext(base)
    }

    /**
     * The order of steps matters. Preferences come first because most later steps read them. The
     * five routers are registered with AnalyticsManager only after all of them exist.
     */
    public override fun onCreate() {
        try {
            // Encrypted preferences keyed with an AES256-GCM master key
            val keyBuilder = A0.l_2(this)
            if (EnumSupport.ordinal(1) != 0) {
                throw IllegalArgumentException("Unsupported scheme: " + "AES256_GCM")
            }
            if (keyBuilder.d != null) {
                throw IllegalArgumentException("KeyScheme set after setting a KeyGenParamSpec")
            }
            keyBuilder.b = 1
            val masterKey = keyBuilder.f()
            // The encrypted store is saved under the file name "preferences_file_name_consumer".
            AppPreferences.preferences = w4.b_2.a(
                this,
                "preferences_file_name_consumer",
                masterKey.b
            )
        } catch (e: Exception) {
            e.printStackTrace()
        }

        val baseUrl: String = getString(R.string.base_url)
        val baseIdentityUrl: String = getString(R.string.base_identity_url)
        val baseGiftCardUrl: String = getString(R.string.base_gift_card_url)
        // The hosts are set before super.onCreate() runs, so they are already in place during
        // BaseApplication's setup.
        ViewUtils.baseHost = baseUrl
        ViewUtils.identityHost = baseIdentityUrl
        ViewUtils.giftCardHost = baseGiftCardUrl
        ViewUtils.addressSearchKey = getString(R.string.address_search_key)
        super.onCreate()
        val amplitudeKey: String = getString(R.string.amplitude_prod_key)
        val init = r(14)
        val configBuilder = I5.g_2()
        init.invoke(configBuilder)
        val configEntries = configBuilder.a.toSet()
        val config = I5.h_2(amplitudeKey, this, configEntries)
        analytics = I5.e_2(config)

        Looper.getMainLooper().let {
            // The same delayed task is posted again on each return to foreground.
            Handler(it).postDelayed(DelayedTask(19), 3000L)
        }
        Intercom.initialize(this, getString(R.string.intercom_key), getString(R.string.intercom_app_id))
        registerActivityLifecycleCallbacks(this)
        d3.b_2.a(this@GarlatraApplication).b(
            broadcastReceiver,
            IntentFilter("notify")
        )
        val conversionDataListener = ConversionListener(this@GarlatraApplication)
        AppsFlyerLib.getInstance().subscribeForDeepLink(DeepLinkHandler(this@GarlatraApplication))
        AppsFlyerLib.getInstance().init(
            getString(R.string.appsflyer_key),
            conversionDataListener,
            applicationContext
        )
        AppsFlyerLib.getInstance().setAppInviteOneLink("YOUR_ONELINK_ID")
        AppsFlyerLib.getInstance().start(
            this@GarlatraApplication, getString(R.string.appsflyer_key), AttributionRequestListener()
        )
        AppsFlyerLib.getInstance().setDebugLog(true)
        d3.b_2.a(this@GarlatraApplication).b(
            secondaryBroadcastReceiver,
            IntentFilter("notify")
        )
        // If the stored version differs from "2.42.0", the new version is stored and the five-rate
        // count is reset to "0". Example: after an upgrade from 2.41.0 both values are written,
        // and on the next launch they match and nothing is written. On a first launch the stored
        // value is null, so the writes also happen. With no preferences at all, both let blocks
        // are skipped.
        if ("2.42.0" != AppPreferences.preferences?.getString("pref_build_version", null)) {
            AppPreferences.preferences?.let {
                val editor = it.edit()
                editor.putString("pref_build_version", "2.42.0")
                editor.apply()
            }
            AppPreferences.preferences?.let {
                val editor = it.edit()
                editor.putString("pref_five_rate_count_in_build_version", "0")
                editor.apply()
            }
        }
        val builder = MelrerelOptions()
        builder.sdkKey = getString(R.string.mapp_sdk_key)
        builder.appID = getString(R.string.mapp_app_id)
        builder.tenantID = getString(R.string.mapp_tenant_id)
        builder.server = MelrerelOptions.Server.L3
        builder.notificationMode = NotificationMode.BACKGROUND_AND_FOREGROUND
        builder.cepURL = "https://jamie.g.shortest-route.com"
        // The init listener and the notification receiver are set only after engage.
        Melrerel.engage(this, builder)
        Melrerel.instance().addInitListener(InitListener)
        Melrerel.instance().setReceiver(MappNotificationReceiver::class.java)
        Melrerel.setOrientation(this, 1)

        Stripe.advancedFraudSignalsEnabled = false

        AnalyticsManager.amplitudeEventManager = AnalyticsRouter(CallbackAdapter(analytics))

        // Set the AppsFlyer dispatcher
        AnalyticsManager.appsFlyerEventManager = AnalyticsRouter(Dispatcher(AppsFlyerLib.getInstance()))

        G8.E_2.b(this, null)
        // One ProductUseCase instance serves as both consentHandler and the Facebook router's
        // handler, so the two share its state.
        val consentHandler = ProductUseCase(MultiRouteHandler(this@GarlatraApplication))
        AnalyticsManager.consentHandler = consentHandler
        AnalyticsManager.facebookEventManager = AnalyticsRouter(consentHandler)


        val firebaseAnalytic: FirebaseAnalytics? = FirebaseAnalytics.getInstance(this)
        val bottomSheetBuilder = BottomSheetBuilder(0, false)
        bottomSheetBuilder.firebaseAnalytics = firebaseAnalytic
        // Stays empty unless a signed-in user's network country is read below.
        var simCountryIso = ""
        bottomSheetBuilder.tag = ""
        AnalyticsManager.firebaseEventHandler = bottomSheetBuilder

        val accessToken: String? =
            AppPreferences.preferences?.getString("pref_access_token_consumer", null)
        // The Country property and the user id are set only when a non-empty access token is
        // stored.
        if (accessToken != null && !accessToken.isEmpty()) {
            try {
                val telephonyManager =
                    getSystemService(Context.TELEPHONY_SERVICE) as TelephonyManager
                // If this throws, the exception is printed and the country is set as an empty
                // string.
                simCountryIso = telephonyManager.getNetworkCountryIso()
            } catch (e: Exception) {
                e.printStackTrace()
            }
            val analyticsInstance = bottomSheetBuilder.firebaseAnalytics as FirebaseAnalytics?
            if (analyticsInstance != null) {
                analyticsInstance.setUserProperty("Country", simCountryIso)
            }
            if (analyticsInstance != null) {
                val gson = n_2()
                val userData: String? =
                    AppPreferences.preferences?.getString("user_data_consumer", null)
                val user = gson.d(User::class.java, userData)
                analyticsInstance.setUserId((user?.id).toString())
            }
        }
        // This router is built only after the handler's Firebase instance and tag are set.
        AnalyticsManager.firebaseEventManager =
            AnalyticsRouter(AnalyticsManager.firebaseEventHandler)
        AnalyticsManager.intercomEventManager = AnalyticsRouter(DispatchHandler(Intercom.client()))

        // Every event sent through AnalyticsManager reaches these five routers. They are added in
        // this order.
        AnalyticsManager.addHandler(AnalyticsManager.amplitudeEventManager)
        AnalyticsManager.addHandler(AnalyticsManager.appsFlyerEventManager)
        AnalyticsManager.addHandler(AnalyticsManager.facebookEventManager)
        AnalyticsManager.addHandler(AnalyticsManager.firebaseEventManager)
        AnalyticsManager.addHandler(AnalyticsManager.intercomEventManager)
    }

    override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {
        // Kept in the companion object, so it can be read without the Application instance.
        createdActivityCount++
    }

    override fun onActivityStarted(activity: Activity) {
        // Only the first start after a real stop, not one caused by a configuration change, runs
        // the steps below.
        this.startedActivityCount++
        if (startedActivityCount == 1 && !isChangingConfig) {
            foreground = true
            // App came from background to foreground.
            foregroundStartTime = System.currentTimeMillis()
            Looper.getMainLooper().let {
                Handler(it).postDelayed(DelayedTask(19), 3000L)
            }

            refreshDataOnForeground(activity)

            // The flags are stored as the text "true", not as booleans.
            val needRefreshMainData = true.toString()
            AppPreferences.preferences?.let {
                val editor = it.edit()
                editor.putString("need_refresh_quanomex_main_data", needRefreshMainData)
                editor.apply()
            }
            val needRefreshWallet = true.toString()
            AppPreferences.preferences?.let {
                val editor = it.edit()
                editor.putString("need_refresh_wallet", needRefreshWallet)
                editor.apply()
            }

            val backgroundRequestManager = mBackgroundRequestManager
            // The token result goes to CallbackDispatcher along with the activity and the request
            // holder. The cast to OnCompleteListener<String> is unchecked.
            FirebaseMessaging.getInstance().getToken()
                .addOnCompleteListener(
                    @Suppress("UNCHECKED_CAST")
                    (CallbackDispatcher(27, activity, backgroundRequestManager) as OnCompleteListener<String>)
                )
        }
    }

    override fun onActivityPaused(activity: Activity) {
    }

    override fun onActivityResumed(activity: Activity) {
        // This is the only place it is assigned. checkForStoredReferralCodeAndShowIfNeeded reads
        // it, so that method checks the activity's state before showing a sheet.
        currentActivity = activity
    }

    fun refreshDataOnForeground(activity: Activity) {

        // Returning to foreground on RateOrderActivity starts no refresh.
        if (activity is RateOrderActivity) {
            return
        }
        // One refresh runs at a time: refreshInProgress is cleared when the check's answer arrives
        // (a_2 kind 7) and in onActivityStopped.
        if (refreshInProgress || refreshPending) {
            return
        }

        // It is set before any work, so a second call made while this one is pending returns at
        // the check above.
        refreshInProgress = true

        val backgroundRequestManager = mBackgroundRequestManager
        val onOrderResponseReady = OrderResponseCallback(5, this, activity)

        val accessToken: String? =
            AppPreferences.preferences?.getString("pref_access_token_consumer", null)
        if (accessToken.isNullOrEmpty()) {
            return
        }

        val onResult = a_2(backgroundRequestManager, onOrderResponseReady, activity, 7)
        // The manager's value must be a TaggedHolder, or this cast throws ClassCastException.
        val holder = backgroundRequestManager.value as TaggedHolder
        // Runs the request in the background and keeps its job on the holder
        holder.defaultCallback = Lh.M_2.d(
            Lh.J_2.a(Sh.d_2.c),
            null,
            null,
            { FetchThenDispatchLambda(holder, onResult)() },
            3
        )
    }

    override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {
    }

    override fun onActivityStopped(activity: Activity) {
        // This is recorded before the count drops, so the next onActivityStarted can tell a
        // rotation from a real return.
        isChangingConfig = activity.isChangingConfigurations()
        this.startedActivityCount--
        if (startedActivityCount == 0 && !isChangingConfig) {
            foreground = false
            refreshInProgress = false
        }
    }

    override fun onActivityDestroyed(activity: Activity) {
        // Decremented here to match the increment in onActivityCreated.
        createdActivityCount--
    }

    /**
     * A referral code stored from an AppsFlyer link while nobody is signed in opens the sign-up
     * sheet on the current screen, which sends the code with the sign-up.
     */
    fun checkForStoredReferralCodeAndShowIfNeeded() {
        val referralCode = AppPreferences.preferences?.getString("pref_user_refer_code", null)
        val accessToken = AppPreferences.preferences?.getString("pref_access_token_consumer", null)
        val activity = currentActivity
        // Returns when no referral code is stored or when someone is already signed in.
        if (referralCode.isNullOrEmpty() || !accessToken.isNullOrEmpty()) {
            return
        }
        // FragmentManager throws IllegalStateException if a sheet is committed after its state is
        // saved. The tag check keeps a second copy of the sheet from opening.
        if (activity is FragmentActivity && !activity.isFinishing &&
            !activity.supportFragmentManager.isStateSaved &&
            activity.supportFragmentManager.findFragmentByTag("SignUpBottomSheet") == null
        ) {
            SignUpBottomSheet().show(activity.supportFragmentManager, "SignUpBottomSheet")
        }
    }
}
