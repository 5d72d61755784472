/*
 * Sends geofence region crossings to a server from background work. enqueueWork turns a
 * RegionStatus into JSON and puts it in a one-time WorkManager request. That request waits for a
 * network connection and is chained behind earlier crossings under one unique name. When
 * WorkManager creates the worker, its constructor builds a Dagger component from configuration
 * read from shared preferences and injects the network fields. startWork then parses the JSON
 * back, and sendLocationCrossing sends it and resolves the future with success or retry.
 */
package com.melrerel.internal.geo.geofencing

import androidx.work.Constraints
import androidx.work.Data
import androidx.work.ExistingWorkPolicy
import androidx.work.ListenableWorker
import androidx.work.ListenableWorker.Result
import androidx.work.NetworkType
import androidx.work.OneTimeWorkRequest
import androidx.work.OneTimeWorkRequestBuilder
import androidx.work.WorkManager

import androidx.concurrent.futures.CallbackToFutureAdapter
import androidx.concurrent.futures.CallbackToFutureAdapter.Completer

import android.app.NotificationChannel
import android.app.NotificationManager
import android.content.Context

import androidx.core.app.NotificationCompat
import androidx.work.WorkerParameters

import com.melrerel.MelrerelOptions
import com.melrerel.internal.Configuration
import com.melrerel.internal.api.command.RegionStatus
import com.melrerel.internal.di.ConfigurationModule
import com.melrerel.internal.di.ContextModule
import com.melrerel.internal.di.DaggerGeofenceComponent
import com.melrerel.internal.di.NetworkModule
import com.melrerel.internal.eventbus.EventBus
import com.melrerel.internal.logger.Logger
import com.melrerel.internal.logger.LoggerFactory
import com.melrerel.internal.network.NetworkManager
import com.melrerel.internal.network.NetworkRequest
import com.melrerel.internal.network.exception.NoNetworkException
import com.melrerel.internal.network.request.NetworkRequestFactoryProducer
import com.melrerel.internal.util.SharedPreferenceUtil
import com.melrerel.sdk.R
import com.google.common.util.concurrent.ListenableFuture

import java.util.UUID

import javax.inject.Inject
import javax.net.ssl.SSLSocketFactory

class GeofencingWorker(context: Context, parameters: WorkerParameters): ListenableWorker(context, parameters){
    /**
     * These lateinit fields are filled by inject in the init block, and reading any of them before
     * that throws UninitializedPropertyAccessException.
     */
    @Inject
    lateinit var eventBus: EventBus

    @Inject
    lateinit var networkManager: NetworkManager

    @Inject
    lateinit var networkRequestProducer: NetworkRequestFactoryProducer

    @Inject
    lateinit var sslSocketFactory: SSLSocketFactory

    /**
     * Declared above the init block because initializers run in declaration order, so devLog is
     * already set when init logs.
     */
    private val devLog: Logger = LoggerFactory.getDevLogger()

    init {
        devLog.d("GeofencingWorker created!")
        // Builds a new injection graph for each worker instance, and reading the configuration
        // property here reads shared preferences at construction time.
        DaggerGeofenceComponent
            .builder()
            .contextModule(ContextModule(context))
            .networkModule(NetworkModule())
            .configurationModule(ConfigurationModule(configuration))
            .build()
            .inject(this)

    }

    companion object {

        /**
         * Data key that enqueueWork writes and startWork reads, so renaming it on only one side
         * leaves startWork with a null string.
         */
        const val REGION_STATUS = "com.melrerel.regionStatus"
        /**
         * Every call to enqueueWork uses this one name, so all crossings share a single work
         * chain.
         */
        private const val WORK_NAME = "geofence_worker"

        /**
         * Enqueues 1 time unique worker
         */
        @JvmStatic
        fun enqueueWork(context: Context, regionStatus: RegionStatus) {
            val inputData = regionStatus.toJson().toData()

            // Build the work request
            val constraints = Constraints(requiredNetworkType = NetworkType.CONNECTED)
            // The CONNECTED constraint keeps the request from starting, and from running again
            // after a retry, until a network is available.
            val workRequest: OneTimeWorkRequest = OneTimeWorkRequestBuilder<GeofencingWorker>()
                .setInputData(inputData)
                .setConstraints(constraints)
                .build()
            // APPEND_OR_REPLACE queues each crossing after any pending or running request with
            // this name, so every crossing is sent in order.
            WorkManager.getInstance(context)
                .beginUniqueWork(WORK_NAME, ExistingWorkPolicy.APPEND_OR_REPLACE, workRequest).enqueue()
        }

        /**
         * extension function wrapping the region status JSON into Data, checking its size
         */
        private fun String.toData(): Data{
            // Data.Builder.build throws IllegalStateException when the payload exceeds
            // WorkManager's Data size limit, so oversized region JSON fails here inside
            // enqueueWork.
            val data = Data.Builder().putString(REGION_STATUS, this).build()
            return data
        }
    }


    override fun startWork(): ListenableFuture<Result> {
        // getFuture runs this lambda at once, and an exception thrown inside it fails the returned
        // future. The completer returned at the end serves only as the future's debug tag.
        return CallbackToFutureAdapter.getFuture { completer: Completer<Result> ->
            val dataAsJsonString = inputData.getString(REGION_STATUS)
            val regionStatus: RegionStatus? = RegionStatus().fromJson(dataAsJsonString)
            regionStatus?.let {
                sendLocationCrossing(it, applicationContext, completer)
            }

            completer
        }
    }

    /**
     * A custom getter with no backing field, so it is evaluated on each access and can be used
     * from init even though it is declared later.
     */
    private val configuration: Configuration get() {
        val melrerelOptions = MelrerelOptions()
        melrerelOptions.sdkKey = SharedPreferenceUtil.getInstance()
            .getSDKKey("")
        melrerelOptions.server = MelrerelOptions.Server.get(SharedPreferenceUtil.getInstance().server)
        return Configuration(melrerelOptions)

    }

    private fun sendLocationCrossing(
        regionStatus: RegionStatus,
        context: Context,
        completer: Completer<Result>
    ) {
        // The factory is picked from the RegionStatus and then builds the request for that same
        // status.
        val networkRequestFactory = networkRequestProducer.getNetworkRequestFactory(regionStatus)
        val sendRegionCommand: NetworkRequest = networkRequestFactory.createNetworkRequest(regionStatus)
        try {
            // Only NoNetworkException becomes a retry. Any other exception leaves this method and,
            // through getFuture, fails the future.
            networkManager.sendRequest(sendRegionCommand, null, sslSocketFactory)
            devLog.i("Geofence id sent to server: id = " + regionStatus.regionId)

            completer.set(Result.success())
        } catch (e: NoNetworkException) {
            devLog.e(e)
            // A retry result makes WorkManager run this work again later.
            completer.set(Result.retry())
        }

        sslSocketFactory.defaultCipherSuites
        devLog.i("socket factory is$sslSocketFactory")
    }

    private fun sendNotification(text: String, context: Context) {
        val CHANNEL_ID = "CHANNEL_ID"
        val notification = NotificationCompat.Builder(context, CHANNEL_ID)
            .setSmallIcon(R.drawable.common_google_signin_btn_icon_dark)
            .setContentTitle("Geofence Local Notification")
            .setContentText(text)
            .setStyle(NotificationCompat.BigTextStyle().bigText(text))
            .setPriority(NotificationCompat.PRIORITY_HIGH)
        val channel: NotificationChannel =
            NotificationChannel(CHANNEL_ID, "geo", NotificationManager.IMPORTANCE_HIGH)
        channel.setDescription("geo_test_description")
        val notificationManager = context.getSystemService(NotificationManager::class.java)
        // Creating a channel with an id that already exists leaves the existing channel in place
        // instead of adding a second one, so calling this on every notification is allowed.
        notificationManager!!.createNotificationChannel(channel)
        // The low 32 bits of a random UUID give each notification its own id, so a later
        // notification does not replace an earlier one.
        val notificationId = UUID.randomUUID().leastSignificantBits.toInt()
        notificationManager.notify(notificationId, notification.build())
    }
}
