/*
 * Routes incoming push messages and token refreshes for several push providers. Messages whose
 * customer_id equals the tenant id string go to the base service and Melrerel. All other messages
 * first go to Iterable, then are either dropped as AppsFlyer uninstall pings, handed to Intercom,
 * queued as voucher refresh work, or drawn as a local notification by showNotification. onCreate
 * must inject userUseCase and identityUseCase before onNewToken runs, because onNewToken uses
 * both. onNewToken then sends the token to sign-in, the user API, AppsFlyer and Melrerel.
 */
package eu.garlatra.customer.firebase

import app.coroutines.CoroutineLauncher
import app.coroutines.CoroutineScopes
import androidx.work.WorkRequest
import androidx.work.WorkManager as WorkManagerHelper
import app.coroutines.IoDispatcher
import app.auth.TaggedDelegate
import app.cart2.IdentityService
import app.prefs.AppPreferences
import app.holder.UserUseCase
import app.coroutines3.SignInFlow
import Zc.ComponentHolder
import Zc.DeviceTokenCallback
import app.di2.ProviderHolder
import app.messaging.DispatchingFunction
import app.misc.AnalyticsTracker
import app.events.BottomSheetBuilder
import g7.Logger2
import dagger.hilt.internal.GeneratedComponentManager
import uc.ComponentBuilder
import androidx.localbroadcastmanager.content.LocalBroadcastManager

import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Intent
import android.graphics.BitmapFactory
import android.graphics.Color
import android.media.RingtoneManager
import android.os.Build
import android.text.TextUtils

import androidx.core.app.NotificationCompat

import com.melrerel.Melrerel
import com.appsflyer.AppsFlyerLib
import com.quanomex.valueclubcard.R
import com.google.firebase.messaging.FirebaseMessagingService
import com.google.firebase.messaging.RemoteMessage
import com.iterable.iterableapi.IterableFirebaseMessagingService

import eu.garlatra.customer.GarlatraApplication
import eu.garlatra.customer.background.VouchersBackgroundWorker
import eu.garlatra.customer.domain.requestBody.SignInRequestBody
import eu.garlatra.customer.views.activities.splash.SplashActivity

import io.intercom.android.sdk.push.IntercomPushClient

import java.util.Random

/**
 * Implements GeneratedComponentManager by hand so the injection component can be fetched from this
 * service; the lateinit fields are filled in onCreate, not by a constructor.
 */
class MyFirebaseMessagingService : FirebaseMessagingService(), GeneratedComponentManager<Any> {

    /**
     * Volatile, so that the unlocked first null check in generatedComponent sees a builder that
     * another thread assigned under the lock.
     */
    @Volatile
    var componentManager: ComponentBuilder? = null
    /**
     * Lock object that guards only the creation of componentManager.
     */
    val componentManagerLock = Any()

    /**
     * Read before onCreate has injected it, it throws UninitializedPropertyAccessException.
     */
    lateinit var userUseCase: UserUseCase
    lateinit var identityUseCase: TaggedDelegate

    /**
     * Keeps onCreate from creating the use cases again if it runs a second time on this instance.
     */
    var injected = false

    /**
     * Data key of AppsFlyer uninstall-tracking pushes; onMessageReceived returns early for these
     * after Iterable has seen them.
     */
    val appsFlyerUninstallKey = "af-uinstall-tracking"

    // Lazily creates the component used for dependency injection
    override fun generatedComponent(): Any {
        // Double-checked locking: the outer check skips the lock once the builder exists, and the
        // inner check stops two threads from both building one.
        if (componentManager == null) {
            synchronized(componentManagerLock) {
                if (componentManager == null) {
                    componentManager = ComponentBuilder(this)
                }
            }
        }
        // Cannot be null here, since one of the checks above has assigned it.
        return componentManager!!.generatedComponent()
    }

    override fun onCreate() {
        if (!injected) {
            injected = true
            ((generatedComponent() as ComponentHolder) as ProviderHolder).applicationComponent.apply {
                userUseCase = UserUseCase(dependencyH.get())
                identityUseCase = TaggedDelegate(dependencyL.get() as IdentityService)
            }
        }
        // Dependencies are set before the base class's onCreate runs.
        super.onCreate()
    }

    override fun onMessageReceived(remoteMessage: RemoteMessage) {
        // Both parts must hold: a missing customer_id or a different value sends the message down
        // the else branch.
        if (remoteMessage.data.keys.contains("customer_id")
            && getString(R.string.mapp_tenant_id) == remoteMessage.data["customer_id"]
        ) {
            // Mapp push addressed to this tenant
            super.onMessageReceived(remoteMessage)
            Melrerel.instance().setRemoteMessage(remoteMessage)
        } else {
            // handle Iterable push
            IterableFirebaseMessagingService.handleMessageReceived(this, remoteMessage)
            // Checked after the Iterable handler, so Iterable still gets uninstall pings but
            // nothing is shown for them.
            if (remoteMessage.data.containsKey(appsFlyerUninstallKey)) {
                return
            }
            // Intercom pushes are handed over whole and never reach showNotification.
            if (remoteMessage.data.keys.contains(intercomPushTypeKey)) {
                IntercomPushClient().handlePush(application, remoteMessage.data)
            } else {
                // A "Voucher" category only refreshes vouchers in the background, with no visible
                // notification.
                if (remoteMessage.data.keys
                        .contains(notificationCategoryKey) &&
                    remoteMessage.data[notificationCategoryKey] == "Voucher"
                ) {
                    // Work request for VouchersBackgroundWorker; WorkManager runs it later,
                    // outside this callback.
                    val myWorkRequest: WorkRequest = BottomSheetBuilder(VouchersBackgroundWorker::class.java).build()
                    WorkManagerHelper.getInstance(applicationContext).enqueue(myWorkRequest)
                } else {
                    if (remoteMessage.data.keys
                            .contains(notificationCategoryKey) &&
                        remoteMessage.data[notificationCategoryKey] == "ExpiringVoucher"
                    ) {
                        // "ExpiringVoucher" does the same refresh and also shows a notification.
                        val myWorkRequest: WorkRequest = BottomSheetBuilder(VouchersBackgroundWorker::class.java).build()
                        WorkManagerHelper.getInstance(applicationContext).enqueue(myWorkRequest)
                        showNotification(remoteMessage)
                    } else {
                        // Any other category, and messages without one, are shown as
                        // notifications.
                        showNotification(remoteMessage)
                    }
                }
            }
        }
    }

    /**
     * Payload key names read by showNotification; the orderStatus value is forwarded to the
     * foreground broadcast.
     */
    val orderStatusKey = "orderStatus"
    val bodyKey = "body"
    val messageKey = "message"
    val titleKey = "title"
    val uriKey = "uri"

    val intercomPushTypeKey = "intercom_push_type"

    val notificationCategoryKey = "notificationCategory"

    /**
     * Handles two payload shapes: conversation messages carrying twi_body, and generic messages
     * carrying message or body plus an optional title.
     */
    fun showNotification(message: RemoteMessage) {

        if (message.data["twi_body"] != null) {
            // Conversation bodies containing "System:" are dropped without a notification.
            if (!message.data["twi_body"]!!.contains("System:")) {
                val intent = Intent(this, SplashActivity::class.java)
                val author = message.data["author"]
                val conversationSid = message.data["conversation_sid"]
                var messageBody = message.data["twi_body"]!!

                // A body of only whitespace is replaced by photoMessageText; for example "   "
                // shows the photo label.
                if (TextUtils.isEmpty(messageBody.trim())) {
                    messageBody = photoMessageText
                }

                intent.putExtra(messageKey, messageBody)
                intent.putExtra("author", author)
                intent.putExtra("conversation_sid", conversationSid)
                intent.action = Intent.ACTION_MAIN
                intent.addFlags(
                    Intent.FLAG_ACTIVITY_CLEAR_TOP
                            or Intent.FLAG_ACTIVITY_SINGLE_TOP
                )
                // With request code 0 and FLAG_UPDATE_CURRENT, a newer conversation message
                // replaces the extras of the existing pending intent.
                val pendingIntent = PendingIntent.getActivity(
                    this, 0, intent,
                    PendingIntent.FLAG_UPDATE_CURRENT
                            or PendingIntent.FLAG_IMMUTABLE
                )
                val notificationManager =
                    getSystemService(NOTIFICATION_SERVICE) as NotificationManager
                // Runs on every message; recreating an existing channel id updates that channel
                // and does not add a second one.
                val channel = NotificationChannel(
                    messageFromChannelId, messagesChannelName,
                    NotificationManager.IMPORTANCE_HIGH
                )
                notificationManager.createNotificationChannel(channel)
                val notificationBuilder = NotificationCompat.Builder(applicationContext, channel.id)
                val defaultSoundUri =
                    RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION)
                notificationBuilder.apply {
                    setSmallIcon(R.drawable.ic_notification_logo)
                    setContentTitle("Message from $author")
                    setContentText(messageBody)
                    setLargeIcon(
                        BitmapFactory.decodeResource(
                            application
                                .resources, R.drawable.ic_launcher
                        )
                    )
                    setSound(defaultSoundUri)
                    setContentIntent(pendingIntent)
                    setStyle(NotificationCompat.BigTextStyle().bigText(messageBody))
                    setAutoCancel(true)
                    priority = NotificationCompat.PRIORITY_MAX
                }
                // Fixed id, so each new conversation message replaces the previous notification
                // instead of stacking.
                notificationManager
                    .notify(
                        6578, /* ID of notification */
                        notificationBuilder.build()
                    )
            }
        } else {
            // The message key wins whenever it is present; otherwise body is used, with "" if it
            // is missing. For example {message:"A", body:"B"} gives "A" and {body:"Hi"} gives
            // "Hi".
            val messageBody = if (message.data.containsKey(messageKey)) message.data[messageKey]
            else if (message.data[bodyKey] == null) ""
            else message.data[bodyKey]
            var title = ""
            if (message.data.containsKey(titleKey) && message.data[titleKey] != null) {
                title = message.data[titleKey]!!
            }
            val intent = Intent(this, SplashActivity::class.java)

            // A uri containing samplePathUrl ends the method: no broadcast and no notification.
            if (message.data[uriKey]?.contains(samplePathUrl) == true){
                // This case need to avoid
                return
            }

            // A null or empty body shows nothing and sends no broadcast.
            if (messageBody != null && messageBody.isNotEmpty()) {
                // In the foreground, a local "notify" broadcast also goes out, carrying
                // order_status when the payload has it; the notification is still posted.
                if (GarlatraApplication.foreground) {
                    val broadcastIntent = Intent("notify")
                    if (message.data.containsKey(orderStatusKey)) {
                        broadcastIntent.putExtra("order_status", message.data[orderStatusKey])
                    }
                    LocalBroadcastManager.getInstance(this)
                        .sendBroadcast(broadcastIntent)
                }
                // Opens SplashActivity with no extras from the payload.
                val pendingIntent = PendingIntent.getActivity(
                    this, 0, intent,
                    PendingIntent.FLAG_IMMUTABLE
                )
                val notificationManager =
                    getSystemService(NOTIFICATION_SERVICE) as NotificationManager
                val channel = NotificationChannel(
                    standardChannelId, standardChannelName,
                    NotificationManager.IMPORTANCE_HIGH
                )
                notificationManager.createNotificationChannel(channel)
                val notificationBuilder = NotificationCompat.Builder(applicationContext, channel.id)
                val defaultSoundUri =
                    RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION)

                val notificationBackgroundColour: Int = Color.parseColor("#F9423A")

                notificationBuilder.apply {
                    setSmallIcon(R.drawable.ic_notification_quanomex_black)
                    setContentTitle(title)
                    setContentText(messageBody)
                    setStyle(NotificationCompat.BigTextStyle().bigText(messageBody))
                    color = Color.WHITE
                    setAutoCancel(true)
                    setSound(defaultSoundUri)
                    setContentIntent(pendingIntent)
                }
                // Random id, so generic notifications stack instead of replacing one another.
                notificationManager
                    .notify(
                        Random().nextInt() /* ID of notification */,
                        notificationBuilder.build()
                    )
            }
        }
    }

    override fun onNewToken(newToken: String) {
        super.onNewToken(newToken)

        // The sign-in request uses the previously stored device_token, not newToken; nothing is
        // sent if no token is stored.
        val token = AppPreferences.sharedPreferences?.getString("device_token", null)

        token?.let { _token ->
            val useCase = identityUseCase
            val onResult = DispatchingFunction(19)
            val body = SignInRequestBody(DeviceToken = _token)
            // Sign-in runs on an IO-dispatched coroutine, so onNewToken returns before it
            // completes.
            CoroutineLauncher.launch(
                CoroutineScopes.create(IoDispatcher.instance), null, null,
                { SignInFlow(useCase, body, onResult).invoke() }, 3
            )
        }
        Logger2.debug(
            "itblFCMMessagingService",
            "New Firebase Token generated: " + IterableFirebaseMessagingService.getFirebaseToken()
        )
        AnalyticsTracker.instance.registerForPush()

        // Only sent when an access token is stored, that is, when a consumer is signed in; the
        // token goes with the device model and the app version name.
        if (AppPreferences.sharedPreferences
                ?.getString("pref_access_token_consumer", null) != null
        ) {
            userUseCase.updateDeviceToken(
                newToken, Build.MODEL, packageManager
                    .getPackageInfo(packageName, 0).versionName,
                DeviceTokenCallback(newToken, 0))
        }
        // Pairs with appsFlyerUninstallKey: AppsFlyer needs the current token to send the
        // uninstall pings filtered in onMessageReceived.
        AppsFlyerLib.getInstance()
            .updateServerUninstallToken(applicationContext, newToken)
        Melrerel.instance().setToken(newToken)
    }

    //Notification channels
    val standardChannelId = "standardID"
    /**
     * Separate channel ids let users control conversation and standard notifications separately.
     */
    val standardChannelName = "Standard"

    val messageFromChannelId = "messageFrom"
    val messagesChannelName = "Messages"
    /**
     * Shown as the body of conversation messages that have no text.
     */
    val photoMessageText = " \uD83D\uDCF7 Photo"
    /**
     * Messages whose uri contains this string are ignored by showNotification.
     */
    val samplePathUrl = "https://app.example/samplepath"
}
