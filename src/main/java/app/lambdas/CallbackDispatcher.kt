/*
 * Routes many unrelated callback interfaces through one class. Each instance holds a target object
 * and a kind number, and each interface method casts the target to the type it expects and
 * forwards the work to it. The methods analyze, execute, onSuccess and onComplete switch on kind,
 * so the kind given to the constructor must match the target's real type or the cast throws
 * ClassCastException. The other methods ignore kind and treat the target as one fixed type. The
 * work covers camera image handling, event-store database upkeep, a gzip HTTP upload, observer
 * removal and updates to cart notes.
 */
package app.lambdas

import android.os.Bundle
import android.util.Log
import androidx.fragment.app.r0_2
import asyncops.AsyncTransform
import backend.HttpReply
import backend.HttpTransportBackend
import buffers.ImageRingBuffer
import builders.MetricsBuilder
import callbacks.ValueCallback
import camlog.CameraLog
import capture.CaptureRequestTracker
import capture.CursorHandler
import capture.SessionConfigurator
import capture.ZslImageControl
import com.google.android.gms.tasks.OnSuccessListener
import com.google.common.util.concurrent.x_2
import com.google.firebase.encoders.EncodingException
import completers.CompleterAttacher
import completers.FutureCompleter
import consumers.ResultSink
import eu.garlatra.customer.domain.models.Product
import eu.garlatra.customer.views.activities.quanomex.quanomexPelroTra.PelroTraActivity
import app.cart.CartFragment as ProductNotesHost
import guard.GuardedWork
import headers.HeaderItem
import imaging.ImageCallback
import imaging.ImageCollector
import imaging.ImageEvent
import app.pelrotra.PelroTraViewModel as LeafletsViewModel
import listeners.CompletionListener
import logs.TransportLog
import metrics.DropReason
import metrics.HealthReport
import network.HeaderSource
import outcomes.Outcome
import persistence.SqlEventStore
import presenting.Presentable
import reader.FrameAnalyzer
import reader.ImageSource
import requests.HttpRequestSpec
import results.ResultConsumer
import runtime.FutureFactory
import runtime.ObserverRegistry
import scheduling.MetricsUploadTask
import scheduling.RescheduleTask
import steps.TransactionStep
import surfaces.OutputSurfaceHandle
import surfaces.SettableSurface
import threading.ThreadChecks
import timing.OffsetMapper
import timing.SampleTable
import transport.TransportTarget
import util.NumberUtils
import util.Transform
import wire.LogBatch
import wire.LogReply
import java.io.BufferedReader
import java.io.BufferedWriter
import java.io.IOException
import java.io.InputStream
import java.io.InputStreamReader
import java.io.OutputStreamWriter
import java.net.ConnectException
import java.net.HttpURLConnection
import java.net.URL
import java.net.UnknownHostException
import java.util.zip.GZIPInputStream
import java.util.zip.GZIPOutputStream
import kotlin.jvm.internal.Lambda

/** Shared callback implementation; [kind] selects which behaviour a callback method runs. */
class CallbackDispatcher(val target: Any?, val kind: Int) : OnSuccessListener<Any?>, CompleterAttacher,
    FrameAnalyzer, CompletionListener, OffsetMapper, ResultConsumer, r0_2, ImageCallback, GuardedWork,
    HeaderSource, Transform, AsyncTransform {

    /**
     * Stores the function as the target with kind 26. The cast to Lambda throws if the function is
     * not a Lambda subclass.
     */
    constructor(function: Function2<*, *, *>) : this(function as Lambda<*>, 26)

    /**
     * Treats the target as a future factory and casts its result. Kind is not consulted here.
     */
    override fun apply(value: Any?): x_2 {
        val function = target as FutureFactory
        return function.invoke(value) as x_2
    }

    /**
     * Returns the argument once it passes the Presentable cast. The target is not used.
     */
    override fun applyPresenter(value: Any?): Any? {
        val presenter = value as Presentable
        return presenter
    }

    override fun accept(value: Any?) {
        val consumer = target as ResultSink
        consumer.deliver(value as Outcome)
    }

    /**
     * Scales the value by sampleRate over one million, then clamps it into the valid index range.
     * For example, value 2,000,000 with sampleRate 100 gives 200, which becomes 149 when
     * sampleCount is 150.
     */
    override fun clampOffset(value: Long): Long {
        val converter = target as SampleTable
        val frameIndex = value * converter.sampleRate / 1000000L
        return NumberUtils.clamp(frameIndex, 0L, converter.sampleCount - 1L)
    }

    /**
     * Kind 7 buffers the newest image, kind 15 hands the image to a collector, and any other kind
     * closes whatever image was acquired.
     */
    override fun analyze(imageProxy: ImageSource) {
        when (kind) {
            7 -> {
                val callback = target as ZslImageControl
                try {
                    // acquireLatest may return null when no image is ready, and in that case
                    // nothing is enqueued.
                    val image = imageProxy.acquireLatest()
                    if (image != null) {
                        (callback.imageBuffer as ImageRingBuffer).enqueue(image)
                    }
                } catch (e: IllegalStateException) {
                    // A failed acquire is logged and that frame is skipped. Later calls carry on
                    // as normal.
                    CameraLog.error(
                        "ZslControlImpl",
                        "Failed to acquire latest image IllegalStateException = " + e.message
                    )
                }
            }
            15 -> {
                val callback = target as ImageCollector
                // Only the counter update holds the lock. handleImage runs after the lock is
                // released.
                synchronized(callback.lock) {
                    callback.receivedCount++
                }
                callback.handleImage(imageProxy)
            }
            else -> {
                // Nothing consumes images in this branch, so any image that was acquired is closed
                // at once instead of staying open. An IllegalStateException from acquiring ends
                // the call with nothing done.
                try {
                    val closeable: AutoCloseable? = imageProxy.acquireLatest()
                    if (closeable != null) {
                        ThreadChecks.assertMainThread()
                        CameraLog.warn(
                            "CaptureNode",
                            "Discarding ImageProxy which was inadvertently acquired: $closeable"
                        )
                        closeable.close()
                    }
                } catch (e: IllegalStateException) {
                }
            }
        }
    }

    override fun onCompleteDone() {
        val viewModel = (target as PelroTraActivity).viewModelLazy.value as LeafletsViewModel
        viewModel.loadLeaflets()
    }

    /**
     * Applies a result bundle to the cart. It reads the notes text and the permanent flag, then
     * writes them onto the product whose id equals the fragment's selected id.
     */
    override fun e(bundle: Bundle, key: String) {
        // With no adapter there is nothing to update, so the bundle is dropped.
        val adapter = (target as ProductNotesHost).cartAdapter ?: return
        val notes = bundle.getString("notes_for_shopper")
        // A missing flag reads as false.
        val isPermanent = bundle.getBoolean("is_permanent", false)
        val targetProductId = (target as ProductNotesHost).selectedProductId
        val isPermanentValue = isPermanent

        for (item in adapter.cartItems.filterIsInstance<Product>()) {
            // A null selected id matches nothing, so no item changes. The loop stops at the first
            // match, so if ids repeat, only the first product is updated and the adapter is
            // notified once.
            if (targetProductId != null && item.id == targetProductId) {
                item.instructions = notes
                item.isPermanent = isPermanentValue
                adapter.notifyDataSetChanged()
                break
            }
        }
    }

    override fun execute(): Any? {
        when (kind) {
            // Builds a health report from the dropped-event counters, with the read done inside a
            // transaction.
            18 -> {
                val store = target as SqlEventStore
                val builder = MetricsBuilder(4, false)
                builder.window = null
                builder.entries = ArrayList<Any?>()
                builder.totals = null
                builder.namespace = ""
                val map = HashMap<Any?, Any?>()
                // The cursor handler fills the map and builder row by row while the query runs.
                // The report it returns is what this branch hands back.
                val database = store.database()
                database.beginTransaction()
                val report: HealthReport
                try {
                    report = SqlEventStore.withCursor(
                        database.rawQuery(
                            "SELECT log_source, reason, events_dropped_count FROM log_event_dropped",
                            arrayOf<String>()
                        ),
                        CursorHandler(store, map, builder, 6)
                    ) as HealthReport
                    // The transaction is marked successful only after the report is built. The
                    // finally block ends the transaction either way.
                    database.setTransactionSuccessful()
                } finally {
                    database.endTransaction()
                }
                return report
            }
            19 -> {
                val store = target as SqlEventStore
                // Events older than the configured age are treated as expired. For example, now
                // 10,000 with maxAgeMs 3,000 gives cutoff 7,000, so rows with timestamp_ms below
                // 7,000 are counted and then deleted.
                val cutoff = store.clock.now() - store.config.maxAgeMs
                val database = store.database()
                database.beginTransaction()
                val deleted: Int
                try {
                    val args = arrayOf(cutoff.toString())
                    // Counts the expired rows per transport before deleting them, so each
                    // transport's drop tally matches the rows that are about to go.
                    val cursor = database.rawQuery(
                        "SELECT COUNT(*), transport_name FROM events WHERE timestamp_ms < ? GROUP BY transport_name",
                        args
                    )
                    try {
                        while (cursor.moveToNext()) {
                            val count = cursor.getInt(0)
                            val transportName = cursor.getString(1)
                            // Drop records are written in the same transaction as the delete, so
                            // both take effect together or neither does.
                            store.recordDropped(count, DropReason.MESSAGE_TOO_OLD, transportName)
                        }
                    } finally {
                        cursor.close()
                    }
                    // Uses the same cutoff argument as the count query, so the deleted set is the
                    // same set that was counted. The number of deleted rows is returned.
                    deleted = database.delete("events", "timestamp_ms < ?", args)
                    database.setTransactionSuccessful()
                } finally {
                    database.endTransaction()
                }
                return deleted
            }
            // Clears the dropped-event counters and stamps the upload time in one transaction, so
            // the stamp never lands without the counters being reset.
            20 -> {
                val store = (target as MetricsUploadTask).store as SqlEventStore
                val database = store.database()
                database.beginTransaction()
                try {
                    database.compileStatement("DELETE FROM log_event_dropped").execute()
                    database.compileStatement(
                        "UPDATE global_log_event_state SET last_metrics_upload_ms=" + store.clock.now()
                    ).execute()
                    database.setTransactionSuccessful()
                } finally {
                    database.endTransaction()
                }
                return null
            }
            else -> {
                // Loads every transport target from the store inside a transaction, then schedules
                // each one again with attempt value 1.
                val task = target as RescheduleTask
                val contexts = (task.store as SqlEventStore).inTransaction(TransactionStep(17)) as Iterable<TransportTarget>
                for (context in contexts) {
                    task.scheduler.schedule(context, 1, false)
                }
                return null
            }
        }
    }

    /**
     * Posts a gzip-compressed JSON batch and turns the outcome into an HttpReply. Redirects return
     * their Location URL, a 200 returns the server's wait time, and other codes return just the
     * status.
     */
    @Throws(IOException::class)
    fun sendRequest(request: HttpRequestSpec): HttpReply {
        val backend = target as HttpTransportBackend
        val tag = "TRuntime." + "CctTransportBackend"
        val loggable = Log.isLoggable(tag, 4)
        val url = request.url as URL
        if (loggable) {
            Log.i(tag, String.format("Making request to: %s", url))
        }
        val connection = url.openConnection() as HttpURLConnection
        // The connect timeout is fixed at 30 seconds, while the read timeout comes from the
        // backend.
        connection.connectTimeout = 30000
        connection.readTimeout = backend.readTimeout
        connection.doOutput = true
        // Redirects are not followed, so codes 301, 302 and 307 reach the check below and are
        // handed back to the caller.
        connection.instanceFollowRedirects = false
        connection.requestMethod = "POST"
        connection.setRequestProperty("User-Agent", "datatransport/3.3.0 android/")
        connection.setRequestProperty("Content-Encoding", "gzip")
        connection.setRequestProperty("Content-Type", "application/json")
        connection.setRequestProperty("Accept-Encoding", "gzip")
        // The key header is sent only when the request carries a key.
        val apiKey = request.apiKey as String?
        if (apiKey != null) {
            connection.setRequestProperty("X-Goog-Api-Key", apiKey)
        }
        // Only failures while opening the connection or writing the body become status codes.
        // Failures after this point propagate as IOException.
        try {
            connection.outputStream.use { outputStream ->
                GZIPOutputStream(outputStream).use { stream ->
                    backend.encoder.encode(request.body as LogBatch, BufferedWriter(OutputStreamWriter(stream)))
                }
            }
        } catch (e: ConnectException) {
            // A connection failure is reported as status 500 with no URL and no wait time.
            TransportLog.error(e, "CctTransportBackend", "Couldn't open connection, returning with 500")
            return HttpReply(500, null, 0L)
        } catch (e: UnknownHostException) {
            TransportLog.error(e, "CctTransportBackend", "Couldn't open connection, returning with 500")
            return HttpReply(500, null, 0L)
        } catch (e: EncodingException) {
            TransportLog.error(e, "CctTransportBackend", "Couldn't encode request, returning with 400")
            return HttpReply(400, null, 0L)
        } catch (e: IOException) {
            // This broad IOException catch sits after the connection catches because those
            // exceptions are IOException subclasses. Placed earlier, it would take them and return
            // 400.
            TransportLog.error(e, "CctTransportBackend", "Couldn't encode request, returning with 400")
            return HttpReply(400, null, 0L)
        }
        // Reading the status code sends the request and waits for the server's reply.
        val responseCode = connection.responseCode
        val statusTag = "TRuntime." + "CctTransportBackend"
        if (Log.isLoggable(statusTag, 4)) {
            Log.i(statusTag, String.format("Status Code: %d", responseCode))
        }
        TransportLog.debug("CctTransportBackend", "Content-Type: %s", connection.getHeaderField("Content-Type"))
        TransportLog.debug(
            "CctTransportBackend",
            "Content-Encoding: %s",
            connection.getHeaderField("Content-Encoding")
        )
        if (responseCode != 302 && responseCode != 301 && responseCode != 307) {
            if (responseCode != 200) {
                // Any non-redirect status other than 200 comes back with no body parsed.
                return HttpReply(responseCode, null, 0L)
            }
            return connection.inputStream.use { inputStream ->
                val stream: InputStream = if ("gzip" == connection.getHeaderField("Content-Encoding")) {
                    GZIPInputStream(inputStream)
                } else {
                    inputStream
                }
                stream.use {
                    // Only the wait time from the parsed reply is kept, and a successful reply
                    // never carries a redirect URL.
                    val waitMillis = LogReply.fromJson(BufferedReader(InputStreamReader(it))).waitMillis
                    HttpReply(responseCode, null, waitMillis)
                }
            }
        }
        // Any of the three redirect codes ends here, returning the Location header as a URL.
        val headerField = connection.getHeaderField("Location")
        return HttpReply(responseCode, URL(headerField), 0L)
    }

    /**
     * Removes the wrapped listener from the shared observer list under the registry lock.
     */
    fun unregister() {
        val listener = target as Lambda<*>
        synchronized(ObserverRegistry.lock) {
            // minus builds a new list without the first occurrence of the listener, and that list
            // replaces the field. Holders of the old list keep seeing it unchanged.
            ObserverRegistry.observers = (ObserverRegistry.observers as Iterable<Any?>).minus(listener)
        }
    }

    override fun getHeaders(): Map<*, *> {
        val item = target as HeaderItem
        return item.headers
    }

    /**
     * Forwards the event to the target's own onImage.
     */
    override fun onImage(image: ImageEvent) {
        val callback = target as ImageCallback
        callback.onImage(image)
    }

    /**
     * Kind 0 passes the value to a CancellationCallback as Void. Kinds 1 to 4 pass it to a
     * SuccessHandler, and every other kind passes it to a ValueCallback.
     */
    override fun onSuccess(value: Any?) {
        when (kind) {
            0 -> {
                val callback = target as CancellationCallback
                callback.invoke(value as Void?)
            }
            1 -> {
                val handler = target as SuccessHandler
                handler.invoke(value)
            }
            2 -> {
                val handler = target as SuccessHandler
                handler.invoke(value)
            }
            3 -> {
                val handler = target as SuccessHandler
                handler.invoke(value)
            }
            4 -> {
                val handler = target as SuccessHandler
                handler.invoke(value)
            }
            16 -> {
                val callback = target as ValueCallback
                callback.invoke(value)
            }
            22 -> {
                val callback = target as ValueCallback
                callback.invoke(value)
            }
            else -> {
                val callback = target as ValueCallback
                callback.invoke(value)
            }
        }
    }

    /**
     * Hands the completer to the target chosen by kind and returns a fixed label string for that
     * kind.
     */
    override fun onComplete(completer: FutureCompleter): Any {
        when (kind) {
            5 -> {
                val callback = target as SessionConfigurator
                // Kind 5 does not keep the completer itself. It passes the completer to a task run
                // on the configurator's executor.
                val task = TaskRunnable(3, callback, completer)
                callback.executor.execute(task)
                return "updateSessionConfigAsync"
            }
            10 -> {
                val callback = target as CaptureRequestTracker
                // Kinds 10 and 24 only store the completer, so the target can complete the future
                // later.
                callback.completer = completer
                return "RequestCompleteListener[$callback]"
            }
            24 -> {
                val callback = target as SettableSurface
                callback.completer = completer
                return "SettableFuture hashCode: ${callback.hashCode()}"
            }
            else -> {
                val callback = target as OutputSurfaceHandle
                // Every other kind stores the completer as the surface handle's close completer.
                callback.closeCompleter = completer
                return "SurfaceOutputImpl close future complete"
            }
        }
    }
}
