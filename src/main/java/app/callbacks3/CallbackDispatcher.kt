/*
 * Routes callbacks from camera, event storage, Firebase, in-app review, payment and device code
 * through one class. Each interface method reads kind to pick a branch, then casts target and
 * payload to the types that branch needs. The three values are fixed at construction, so each
 * instance is bound to one kind and one pair of objects. Several methods (the database function,
 * transformation, file, deferred, device and invoke handlers) ignore kind and have a single
 * behaviour. Nothing checks that kind matches the objects passed in, so a mismatched instance
 * fails with a ClassCastException when its callback fires.
 */
package app.callbacks3

import adapters.FunctionAdapter
import appevents.EventReporter
import cameracore.CameraImageSource
import cameracore.CameraRuntime
import cameracore.InitTask
import cameracore.SessionHandle
import cameracore.SurfaceRequest
import cameracore.TransformationInfo
import cameracore.TransformationListener
import cameraimpl.ObservableSource
import cameraimpl.SessionSurface
import cameraimpl.SourceListener
import common.ApiRepository
import common.CallbackHolder
import app.holder.TaggedHolder as StateHolder
import concurrent.Completer
import concurrent.CompleterResolver
import consumers.CompleterConsumer
import app.coroutines.CoroutineLauncher as Builders
import app.coroutines.CoroutineScopes as Scopes
import crypto.SecureEditor
import app.session.DialogHelper
import downloads.DownloadSlave
import downloads.DownloadSource
import effects.ProcessorNode
import eventstore.DatabaseFunction
import eventstore.EventStore
import eventstore.MetadataEntry
import eventstore.PersistedEvent
import files.FileListener
import futures.AsyncFunction
import futures.FailedFuture
import futures.FutureChain
import futures.FutureUtils
import futures.ListenerRunnable
import home.ReviewFragment
import initializers.CameraInitializer
import lifecycle.CameraProvider
import app.callbacks5.ResultCallback2 as RegistrationListener
import logging.Logger
import metering.MeteringAction
import metrics.DropReason
import payment.AddCardFragment
import app.prefs.AppPreferences
import app.coroutines3.resolveAndRunAction
import registration.TokenRegistrar
import render.InputFormat
import render.RenderChecks
import reporting.ReportTask
import responses.ResponseCallback
import review.ReviewInfo
import review.ReviewInfoData
import review.ReviewResultReceiver
import crashshield.CrashShield
import scheduling.Priority
import app.coroutines.IoDispatcher as IoScheduler
import sdk.SdkCore
import sdk.TaskLogListener
import sdk.UserPreferences
import settings.AppSettings
import streams.StreamSource
import synchronization.CriticalSection
import threads.ExecutorProvider
import transport.TransportContext
import upload.Uploader
import view.TextureViewSurface

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.database.sqlite.SQLiteDatabase
import android.os.Build
import android.os.Handler
import android.os.SystemClock
import android.view.Surface
import android.widget.Toast

import androidx.camera.core.impl.DeferrableSurface.SurfaceClosedException

import com.melrerel.internal.commandstore.PersistentSnapshotCommandStore
import com.melrerel.internal.device.DeviceManager
import com.melrerel.internal.eventbus.EventBus
import com.melrerel.internal.model.Device
import com.quanomex.valueclubcard.R
import com.google.android.gms.tasks.Continuation
import com.google.android.gms.tasks.OnCompleteListener
import com.google.android.gms.tasks.OnSuccessListener
import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.TaskCompletionSource
import com.google.android.gms.tasks.Tasks
import com.google.android.play.core.common.PlayCoreDialogWrapperActivity
import com.google.common.util.concurrent.ListenableFuture
import com.google.firebase.inject.Deferred
import com.google.firebase.inject.Provider
import com.google.firebase.messaging.EnhancedIntentService
import com.google.firebase.messaging.q_2
import com.google.firebase.remoteconfig.internal.ConfigFetchHandler
import com.google.firebase.remoteconfig.internal.ConfigRealtimeHttpClient
import com.stripe.android.model.ConfirmSetupIntentParams
import com.stripe.android.model.PaymentMethodCreateParams
import com.stripe.android.view.CardValidCallback

import eu.garlatra.customer.views.activities.paymentMethods.AccountPaymentActivity

import java.io.File
import java.util.Date
import java.util.concurrent.atomic.AtomicBoolean
import java.util.concurrent.atomic.AtomicReference

/**
 * Callback shared by several features; [kind] selects which behaviour a callback runs,
 * [target] and [payload] are the values it works on.
 */
class CallbackDispatcher(
    @JvmField val kind: Int,
    @JvmField val target: Any?,
    @JvmField val payload: Any?
) : AsyncFunction<Any?, Any?>,
    CompleterResolver<Any?>,
    SourceListener,
    CriticalSection<Any?>,
    CardValidCallback,
    DatabaseFunction<Any?, Any?>,
    TransformationListener,
    OnCompleteListener<Any?>,
    FileListener,
    PersistentSnapshotCommandStore.LoadListener<Device>,
    OnSuccessListener<Any?>,
    Deferred.DeferredHandler<Any?>,
    Continuation<Any?, Any?>,
    app.callbacks2.ConfirmCallback {

    /**
     * Kind 20: the bad-bank notice's "continue" on the payment methods screen: the card the
     * answer carries is added anyway.
     */
    override fun invoke() {
        (target as AccountPaymentActivity).handleAddPaymentResult(
            (payload as app.resource.Resource).data as eu.garlatra.customer.domain.models.GarlatraPaymentMethod
        )
    }

    /**
     * Task continuation: kinds 23, 24 and 25 have their own branches, and every other kind falls
     * through to the realtime client branch, which also passes the payload task along.
     */
    override fun then(task: Task<Any?>): Any? {
        return when (kind) {
            23 -> {
                val deduplicator = target as q_2
                val key = payload as String?
                synchronized(deduplicator) {
                    deduplicator.b.remove(key)
                    task
                }
            }

            // Kind 24 hands the target handler, the payload date and the finished task to the
            // handler's static method and returns whatever that method returns.
            24 -> ConfigFetchHandler.c(target as ConfigFetchHandler, payload as Date, task)

            25 -> ConfigFetchHandler.d(target as ConfigFetchHandler, payload as HashMap<*, *>, task)

            else -> ConfigRealtimeHttpClient.a(target as ConfigRealtimeHttpClient, payload as Task<*>, task)
        }
    }

    /**
     * Kind 0 restarts a session, and every other kind checks the list of surfaces gathered for a
     * capture session before the session may open.
     */
    override fun apply(input: Any?): ListenableFuture<Any?> {
        when (kind) {
            0 -> {
                val session = target as SessionStarter
                // The order matters: the starter is reset, then the payload handle is released,
                // then start() runs, and its future becomes the result of this step.
                session.reset()
                (payload as SessionHandle).release()
                return session.start()
            }

            else -> {
                val surfaces = input as List<*>
                val session = target as SyncCaptureSession
                Logger.debug("SyncCaptureSessionBase", "[" + session + "] getSurface done with results: " + surfaces)
                val future: ListenableFuture<Any?>
                // With no surfaces at all the step fails at once with an IllegalArgumentException
                // instead of opening an empty session.
                if (surfaces.isEmpty()) {
                    val error = IllegalArgumentException("Unable to open capture session without surfaces")
                    future = FailedFuture(error, 1)
                } else if (surfaces.contains(null)) {
                    // A null entry marks a surface that could not be obtained. For example,
                    // results [s0, null, s2] give index 1, and payload[1] is reported as the
                    // closed surface.
                    val index = surfaces.indexOf(null)
                    val surface = (payload as ArrayList<*>)[index] as SessionSurface
                    val error = SurfaceClosedException("Surface closed", surface)
                    future = FailedFuture(error, 1)
                } else {
                    // Only a list that is non-empty and free of nulls is passed on, wrapped in an
                    // already-completed future.
                    future = FutureUtils.immediateFuture(surfaces)
                }
                return future
            }
        }
    }

    /**
     * Loads up to loadBatchSize events for one transport context and attaches their stored
     * metadata. It returns the same mutable list that the first query produced.
     */
    override fun applyOnDatabase(input: Any?): Any? {
        val database = input as SQLiteDatabase
        val store = target as EventStore
        val config = store.config
        val transportContext = payload as TransportContext
        val events = store.loadEvents(database, transportContext, config.loadBatchSize)
        // Fill the remaining batch with events of the other priorities
        for (priority in Priority.values()) {
            if (priority != transportContext.priority) {
                // Example: with a batch size of 200, suppose the first query returns 150. The next
                // priority is asked for at most 50. If it returns 50, remaining becomes 0 and the
                // loop stops.
                val remaining = config.loadBatchSize - events.size
                if (remaining <= 0) {
                    break
                }
                events.addAll(store.loadEvents(database, transportContext.withPriority(priority), remaining))
            }
        }
        val metadataById = HashMap<Long, MutableSet<MetadataEntry>>()
        // Builds the filter from the loaded ids. Events with ids 3 and 7 give "event_id IN (3,7)",
        // with commas only between ids.
        val builder = StringBuilder("event_id IN (")
        for (i in 0 until events.size) {
            builder.append((events[i] as PersistedEvent).id)
            if (i < events.size - 1) {
                builder.append(',')
            }
        }
        builder.append(')')
        val cursor = database.query(
            "event_metadata",
            arrayOf("event_id", "name", "value"),
            builder.toString(),
            null,
            null,
            null,
            null
        )
        try {
            while (cursor.moveToNext()) {
                val eventId = cursor.getLong(0)
                // Rows are grouped by event id. Two rows (5,"a","1") and (5,"b","2") give id 5 a
                // set holding both entries, and a repeated name/value pair collapses in the
                // HashSet.
                var entries = metadataById[eventId]
                if (entries == null) {
                    entries = HashSet()
                    metadataById[eventId] = entries
                }
                entries.add(MetadataEntry(cursor.getString(1), cursor.getString(2)))
            }
        } finally {
            // The cursor is closed in finally, so a failure while reading rows still releases it.
            cursor.close()
        }
        val iterator = events.listIterator()
        while (iterator.hasNext()) {
            // Events without metadata are left as they are. The others are rebuilt with their
            // entries added and replaced in place through iterator.set, which keeps the list
            // order.
            val event = iterator.next() as PersistedEvent
            if (!metadataById.containsKey(event.id)) {
                continue
            }
            val eventBuilder = event.event.toBuilder()
            val id = event.id
            for (entry in metadataById[id]!!) {
                eventBuilder.addMetadata(entry.key, entry.value)
            }
            val rebuilt = eventBuilder.build()
            iterator.set(PersistedEvent(id, event.transportContext, rebuilt))
        }
        return events
    }

    /**
     * Chooses the renderer input format from the surface request and the new transformation info.
     */
    override fun updateCameraState(info: TransformationInfo) {
        val node = target as ProcessorNode
        var format = InputFormat.DEFAULT
        // YUV is chosen only when both the request's camera and the info report a camera
        // transform. Otherwise DEFAULT is used.
        if ((payload as SurfaceRequest).camera.hasTransform() && info.hasCameraTransform) {
            format = InputFormat.YUV
        }
        val renderer = node.renderer
        // The renderer must already be initialized and must be on its GL thread before its format
        // is touched.
        RenderChecks.checkFlag(renderer.initialized as AtomicBoolean, true)
        RenderChecks.checkThread(renderer.glThread as Thread?)
        // Reconfiguration runs only on a change. Two updates in a row that both yield YUV
        // reconfigure at most once.
        if (renderer.inputFormat as InputFormat? != format) {
            renderer.inputFormat = format
            renderer.reconfigure(renderer.outputConfig)
        }
    }

    /**
     * The source and the file are stored on the slave before onReady runs, so that callback sees
     * both. If onReady is null, the values are stored and nothing else happens.
     */
    override fun onFileReady(file: File) {
        val slave = target as DownloadSlave
        slave.source = payload as DownloadSource?
        slave.file = file
        val execute = slave.onReady
        execute?.run()
    }

    override fun deliverResult(byRoute: ObservableSource) {
        when (kind) {
            // The byRoute argument is not used. The payload listener receives the target instead,
            // as a camera image source for kind 5 and as a stream source for every other kind.
            5 -> (payload as SourceListener).deliverResult(target as CameraImageSource)

            else -> (payload as SourceListener).deliverResult(target as StreamSource)
        }
    }

    /**
     * Starts automatic event reporting for the app id in payload, but only when the target
     * settings enable the feature and the user preference flag is on.
     */
    fun initialize() {
        val appId = payload as String?
        if (!CrashShield.isObjectCrashing(EventReporter::class.java)) {
            val settings = target as AppSettings?
            try {
                var autoLogEnabled = false
                // A null settings object counts as disabled.
                val featureEnabled = settings != null && settings.featureEnabled
                // Each nested call sits behind its own CrashShield check and catch, so a throw in
                // the preferences code leaves autoLogEnabled false instead of escaping.
                if (!CrashShield.isObjectCrashing(UserPreferences::class.java)) {
                    try {
                        UserPreferences.instance.loadIfNeeded()
                        autoLogEnabled = UserPreferences.autoLogFlag.isEnabled()
                    } catch (e: Throwable) {
                        CrashShield.handleThrowable(UserPreferences::class.java, e)
                    }
                }
                if (featureEnabled && autoLogEnabled) {
                    val reporter = EventReporter.instance
                    if (CrashShield.isObjectCrashing(reporter)) {
                        return
                    }
                    try {
                        // Once started is set, later calls return before scheduling another
                        // ReportTask.
                        if (EventReporter.started) {
                            return
                        }
                        EventReporter.started = true
                        SdkCore.getExecutor().execute(ReportTask(appId, 1))
                    } catch (e: Throwable) {
                        CrashShield.handleThrowable(reporter, e)
                    }
                }
            } catch (e: Throwable) {
                CrashShield.handleThrowable(EventReporter::class.java, e)
            }
        }
    }

    /**
     * Both kinds return null. Kind 8 deletes events by id, and every other kind records
     * dropped-event counts.
     */
    override fun execute(): Any? {
        return when (kind) {
            8 -> {
                val store = (target as Uploader).eventStore as EventStore
                val ids = payload as Iterable<*>
                // When the id list is empty, no statement is compiled and nothing is deleted.
                if (ids.iterator().hasNext()) {
                    var sql = "DELETE FROM events WHERE _id in "
                    sql += EventStore.toInClause(ids)
                    store.getDatabase().compileStatement(sql).execute()
                }
                null
            }

            else -> {
                val uploader = target as Uploader
                // Each map entry pairs a key with an Int count. Every entry is recorded as a
                // dropped event with the same drop reason, keyed by the entry's string.
                val iterator = (payload as HashMap<*, *>).entries.iterator()
                while (iterator.hasNext()) {
                    val next = iterator.next()
                    val count = (next.value as Int).toLong()
                    (uploader.metricsStore as EventStore).recordDroppedEvent(
                        count,
                        DropReason.INVALID_PAYLOD,
                        next.key as String
                    )
                }
                null
            }
        }
    }

    /**
     * Gives the same provider to both handlers, the target first and then the payload.
     */
    override fun handle(provider: Provider<Any?>) {
        (target as Deferred.DeferredHandler<Any?>).handle(provider)
        (payload as Deferred.DeferredHandler<Any?>).handle(provider)
    }

    /**
     * Task completion: kind 14 launches the review flow, 22 finishes an intent service task, 27
     * starts device registration, and every other kind stores and registers a new device token.
     */
    override fun onComplete(task: Task<Any?>) {
        when (kind) {
            14 -> {
                // A failed review-info task is ignored with no further action.
                if (task.isSuccessful) {
                    val result = task.result as ReviewInfo
                    val hostActivity = (payload as ReviewFragment).getHostActivity()
                    val holder = target as CallbackHolder
                    val info = result as ReviewInfoData
                    val reviewTask: Task<Any?>
                    // A no-op review info skips the UI and uses a task that is already complete
                    // with a null result.
                    if (info.noOp) {
                        reviewTask = Tasks.forResult(null)
                    } else {
                        // The wrapper activity gets the confirmation intent, the host window's
                        // system UI visibility flags and a result receiver.
                        val intent = Intent(hostActivity, PlayCoreDialogWrapperActivity::class.java)
                        intent.putExtra("confirmation_intent", info.pendingIntent)
                        intent.putExtra(
                            "window_flags",
                            hostActivity.window.decorView.windowSystemUiVisibility
                        )
                        val taskCompletionSource = TaskCompletionSource<Any?>()
                        // The receiver is built on the holder's Handler together with the
                        // completion source, and reviewTask is that source's task. Logging
                        // listeners are attached to both branches alike.
                        val handler = holder.extra as Handler
                        intent.putExtra("result_receiver", ReviewResultReceiver(handler, taskCompletionSource))
                        hostActivity.startActivity(intent)
                        reviewTask = taskCompletionSource.task
                    }
                    reviewTask.addOnCompleteListener(TaskLogListener(20))
                    reviewTask.addOnFailureListener(TaskLogListener(21))
                }
            }

            22 -> {
                // The service's finishTask(intent) is private: it is reached by reflection.
                val finishTask = EnhancedIntentService::class.java
                    .getDeclaredMethod("finishTask", Intent::class.java)
                // setAccessible is needed before invoking the private method, or invoke throws
                // IllegalAccessException.
                finishTask.isAccessible = true
                finishTask.invoke(target as EnhancedIntentService, payload as Intent)
            }

            27 -> {
                val activity = target as Activity
                val holder = payload as StateHolder
                try {
                    // The version name is read up front because the registration listener and the
                    // registration action both need it.
                    val packageInfo = activity.packageManager.getPackageInfo(activity.packageName, 0)
                    val versionName = packageInfo.versionName
                    if (task.result != null && task.isSuccessful) {
                        val deviceToken = task.result as String
                        val inner = holder.state as StateHolder
                        val clientId = activity.getString(R.string.client_id)
                        val listener = RegistrationListener(holder, activity, versionName)
                        // The launched job is stored in the inner holder's state, so whatever owns
                        // that holder can reach the job. The lookup of package info and the launch
                        // share the catch below, which only prints the stack trace.
                        inner.state = Builders.launch(
                            Scopes.create(IoScheduler.instance),
                            null,
                            null,
                            { resolveAndRunAction(inner, clientId, deviceToken, versionName, listener) },
                            3
                        )
                    }
                } catch (r3: Exception) {
                    r3.printStackTrace()
                }
            }

            else -> {
                val registrar = target as TokenRegistrar
                val source = payload as String?
                try {
                    if (task.isSuccessful) {
                        val deviceToken = task.result as String?
                        val prefs = AppPreferences.securePrefs
                        // Registration runs only when the token differs from the stored one. A
                        // repeated token is a no-op. When secure prefs are null, the stored value
                        // reads as null, so a non-null token is still registered but not saved.
                        if (deviceToken != prefs?.getString("device_token", null)) {
                            val currentPrefs = AppPreferences.securePrefs
                            if (currentPrefs != null) {
                                val editor = currentPrefs.edit() as SecureEditor
                                editor.putString("device_token", deviceToken)
                                editor.apply()
                            }
                            (registrar.repository as ApiRepository).registerDevice(
                                deviceToken,
                                Build.MODEL,
                                source,
                                ResponseCallback(11)
                            )
                        }
                    }
                } catch (a5: Exception) {
                    a5.printStackTrace()
                }
            }
        }
    }

    /**
     * Card-form validity callback. Kind 10 serves the add-card fragment and every other kind
     * serves the payment methods screen. Both follow the same steps.
     */
    override fun onInputChanged(
        isValid: Boolean,
        invalidFields: Set<CardValidCallback.Fields>
    ) {
        when (kind) {
            10 -> {
                val fragment = payload as AddCardFragment
                // For an invalid card, the fragment's host loading indicator is hidden first, then
                // an invalid expiry shows one dialog that cannot be cancelled. The method returns
                // whether or not expiry was among the invalid fields.
                if (!isValid) {
                    fragment.getHostActivity().hideLoading()
                    for (field in invalidFields) {
                        if (field.name == "Expiry") {
                            val hostActivity = fragment.getHostActivity()
                            val message = fragment.getString(R.string.label_card_expiration_year_invalid_message)
                            DialogHelper.showAlertDialog(
                                hostActivity,
                                message = message,
                                positiveButtonString = fragment.getString(R.string.ok),
                                cancelable = false
                            )
                            return
                        }
                    }
                    return
                }
                val card = target as PaymentMethodCreateParams.Card?
                if (card != null) {
                    val paymentMethodParams = PaymentMethodCreateParams.create(card, null)
                    // pendingClientSecret must be set before a valid card is reported, or the !!
                    // throws. When stripe is null, the confirmation call is skipped.
                    val clientSecret = fragment.pendingClientSecret!!
                    val confirmSetupIntentParams =
                        ConfirmSetupIntentParams.create(paymentMethodParams, clientSecret)
                    try {
                        fragment.stripe?.confirmSetupIntent(fragment, confirmSetupIntentParams)
                    } catch (e1: Exception) {
                        e1.printStackTrace()
                        // The loading indicator is hidden only when confirmation throws. On
                        // success it is left for the setup-intent result handling.
                        fragment.getHostActivity().hideLoading()
                    }
                } else {
                    // With a null card, a long toast asks for valid data and the loading indicator
                    // is hidden.
                    Toast.makeText(
                        fragment.getHostActivity(),
                        fragment.getString(R.string.label_please_provide_valid_data),
                        Toast.LENGTH_LONG
                    ).show()
                    fragment.getHostActivity().hideLoading()
                }
            }

            else -> {
                val activity = payload as AccountPaymentActivity
                // Same as kind 10, except that no loading indicator is involved and the expiry
                // dialog keeps its default cancelable setting.
                if (!isValid) {
                    for (field in invalidFields) {
                        if (field.name == "Expiry") {
                            val message = activity.getString(R.string.label_card_expiration_year_invalid_message)
                            DialogHelper.showAlertDialog(
                                activity,
                                message = message,
                                positiveButtonString = activity.getString(R.string.ok)
                            )
                            return
                        }
                    }
                    return
                }
                val card = target as PaymentMethodCreateParams.Card?
                if (card != null) {
                    val paymentMethodParams = PaymentMethodCreateParams.create(card, null)
                    // clientSecret must be non-null here, for the same reason as in kind 10.
                    val clientSecret = activity.clientSecret!!
                    val confirmSetupIntentParams =
                        ConfirmSetupIntentParams.create(paymentMethodParams, clientSecret)
                    try {
                        activity.stripe?.confirmSetupIntent(activity, confirmSetupIntentParams)
                    } catch (e1: Exception) {
                        e1.printStackTrace()
                    }
                } else {
                    Toast.makeText(
                        activity,
                        activity.getString(R.string.label_please_provide_valid_data),
                        Toast.LENGTH_LONG
                    ).show()
                }
            }
        }
    }

    /**
     * Passes the payload event bus and the loaded device, which may be null, on to the device
     * manager.
     */
    override fun onPersistedStateLoadingFinished(device: Device?) {
        (target as DeviceManager).onDeviceInitialized(
            payload as EventBus?,
            device
        )
    }

    /**
     * The alias in payload and the task's string result go to the device manager together.
     */
    override fun onSuccess(result: Any?) {
        (target as DeviceManager).applyAlias(
            payload as String?,
            result as String?
        )
    }

    /**
     * Each branch arranges for the completer to be resolved later and returns a label string
     * naming the operation.
     */
    override fun attachCompleter(completer: Completer<Any?>): Any {
        when (kind) {
            1 -> {
                val control = target as FocusControl
                val action = payload as MeteringAction
                // Focus and metering run on the control's executor. The completer travels with the
                // task rather than being resolved here.
                control.executor.execute(FocusTask(control, completer, action, 1))
                return "startFocusAndMetering"
            }
            4 -> {
                val cameraX = target as CameraRuntime
                // The time is taken before the init task is queued and passed to it with the
                // runtime, the context, the same executor and the completer.
                val elapsedRealtime = SystemClock.elapsedRealtime()
                val context = payload as Context
                val executor = cameraX.executor
                executor.execute(InitTask(cameraX, context, executor, 1, completer, elapsedRealtime))
                return "CameraX initInternal"
            }
            6 -> {
                val request = target as SurfaceRequest
                (payload as AtomicReference<Any?>).set(completer)
                return "SurfaceRequest-surface-recreation(" + request.hashCode() + ")"
            }
            15 -> {
                val provider = target as CameraProvider
                val cameraX = payload as CameraRuntime
                // Chaining onto initFuture happens under the provider's lock. The initializer runs
                // only after that future completes, and the listener then gets the completer
                // through the callback holder.
                synchronized(provider.lock) {
                    val chain = FutureChain.from(provider.initFuture)
                    val initializer = CameraInitializer(cameraX, 1)
                    val function = FunctionAdapter(initializer, 29)
                    val transformExecutor = ExecutorProvider.direct()
                    val initialized = FutureUtils.transform(chain, function, transformExecutor)
                    val callbackHolder = CallbackHolder(19, completer, cameraX, false)
                    val listenerExecutor = ExecutorProvider.direct()
                    // Direct executors run the transform and the listener on whichever thread
                    // completes the previous future.
                    initialized.addListener(ListenerRunnable(0, initialized, callbackHolder), listenerExecutor)
                }
                return "ProcessCameraProvider-initializeCameraX"
            }
            else -> {
                val textureView = target as TextureViewSurface
                Logger.debug("TextureViewImpl", "Surface set on Preview.")
                val request = textureView.surfaceRequest
                val executor = ExecutorProvider.direct()
                // The request supplies its result to the consumer, which wraps the completer, so
                // providing the surface and completing the completer happen together.
                val consumer = CompleterConsumer(completer, 3)
                val surface = payload as Surface
                request.provideSurface(surface, executor, consumer)
                // The label embeds the request and the surface, so each provideSurface call can be
                // told apart.
                return "provideSurface[request=" + textureView.surfaceRequest + " surface=" + surface + "]"
            }
        }
    }

}
