/*
 * Sends stored session replay events to the replay server and removes a stored block once the
 * server accepts it. uploadEvents checks capture, opt-out and sampling, reads the session and
 * sequence numbers from the uri, builds query parameters, a versioned JSON body and headers that
 * include Base64 diagnostics, then posts the request. After sending it adds the sent bytes to the
 * throttler's daily total and saves that total. handleUploadResponse then deletes the block only
 * on status 200.
 */
package replay.internal

import android.util.Base64
import app.callbacks3.HttpRequest2
import app.hooks.ShutdownHookThread
import app.util3.BandwidthThrottler
import app.util3.ReplayServer
import app.util3.RequestParam
import app.util3.UploadResponse
import com.amplitude.android.sessionreplay.Diagnostics
import com.amplitude.android.sessionreplay.SessionReplay
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.launch
import snapshot.ReplayDispatchers
import snapshot.ReplayLogger
import java.io.IOException
import java.nio.charset.Charset
import java.util.Date
import java.util.concurrent.atomic.AtomicInteger

/**
 * Uploads stored session replay events to the replay server.
 */
class EventUploader(
    val norlaVo: SessionReplay,
    val storage: PersistentStorage,
    val norlaVoDispatchers: ReplayDispatchers,
    val logger: ReplayLogger,
    val bandwidthThrottler: BandwidthThrottler?,
) {
    var events: List<Any?> = emptyList()

    val uploadCounter = AtomicInteger(0)

    val batchCounter = AtomicInteger(1)

    var isUploading = false
    var isDraining = false

    /**
     * A capacity of Int.MAX_VALUE makes the channel unlimited, so sending never suspends waiting
     * for room.
     */
    val eventChannel: Channel<Any> = Channel(Int.MAX_VALUE)

    val identifyChannel: Channel<Any> = Channel(Int.MAX_VALUE)

    /**
     * Registers a JVM shutdown hook built from this uploader with kind 2; the runtime starts that
     * thread when the JVM begins shutting down.
     */
    init {
        Runtime.getRuntime().addShutdownHook(
            ShutdownHookThread(this, 2),
        )
    }

    /**
     * Upload a list of events to a server endpoint.
     *
     * The [uri] ends with "-<sessionId>-<sequenceNumber>".
     */
    @Throws(IOException::class)
    fun uploadEvents(
        uri: String,
        dataItems: ArrayList<*>
    ): UploadResponse {
        return with(norlaVo) {
            // Each refusal returns a response with status 4 without any network call, so callers
            // see the same status for disabled, opted out and unsampled sessions.
            if (!captureEnabled) {
                return UploadResponse("Session replay is disabled", 4)
            }

            if (optOut) {
                return UploadResponse("Session is opted out", 4)
            }

            // Only the last two dash-separated parts are read, so earlier parts may contain
            // dashes; for example "replay-1700-3" gives session 1700 and sequence 3, and a
            // non-numeric part throws NumberFormatException.
            val parts = uri.split("-")
            val sessionId = parts[parts.size - 2].toLong()
            val currentSequenceId = parts[parts.size - 1].toInt()

            if (!sampler.isInSample(sessionId)) {
                return UploadResponse("Session not in sample", 4)
            }

            // A diagnostics serialization failure is logged and does not stop the upload.
            val errorsString = try {
                Diagnostics.toJsonAndClear(gson)
            } catch (e: Throwable) {
                norlaVoLogger.error(e) { "Failed to serialize diagnostics" }
                ""
            }

            norlaVoLogger.debug { "Uploading ${dataItems.size} events" }
            if (internalOptions.logPayloads) {
                logger?.debug(prettyGson.toJson(dataItems))
            }

            val server = norlaVoServer
            val serverUrl = getServerUrl(serverZone)
            val packageName = context.packageName

            val queryParams = listOf(
                RequestParam("device_id", deviceId),
                RequestParam("session_id", sessionId.toString()),
                RequestParam("seq_number", currentSequenceId.toString()),
                RequestParam("mobile_translation", "false"),
            )
            // The body wraps the events with version 2 and is serialized with the server's own
            // Gson instance, not the session's.
            val body = ReplayServer.gson.toJson(
                mapOf(
                    "version" to 2,
                    "events" to dataItems,
                ),
            )
            val diagnosticsBytes = errorsString.toByteArray(Charset.forName("UTF-8"))
            val headers = mapOf(
                "Content-Type" to "application/json",
                "Accept" to "*/*",
                "Authorization" to "Bearer $apiKey",
                "X-Client-Version" to 2.toString(),
                "X-Client-Bundle-Id" to packageName,
                "X-Client-Sample-Rate" to sampleRate.toString(),
                "X-Client-Library" to library,
                "X-Client-Platform" to "Android",
                "X-Client-Diagnostics" to String(Base64.encode(diagnosticsBytes, Base64.NO_WRAP), Charsets.UTF_8),
            )

            val response = HttpRequest2("POST", serverUrl, body, headers, queryParams, server.logger).execute()

            // Accumulate today's uploaded bytes and persist them as "date|bytes".
            val throttler = norlaVo.bandwidthThrottler
            val sentBytes = response.sentBytes
            // The daily total changes only when throttling is enabled and bytes were sent. For
            // example, 1000 bytes then 500 on the same date give 1500; on a new date the total
            // restarts at the new count.
            if (throttler.enabled && sentBytes != 0) {
                val today = BandwidthThrottler.DATE_FORMAT.format(Date())
                if (throttler.lastUploadDate == today) {
                    throttler.uploadedBytes += sentBytes
                } else {
                    throttler.uploadedBytes = sentBytes
                }
                throttler.storage.put("upload-history", today + "|" + throttler.uploadedBytes)
            }

            norlaVoLogger.debug { "Uploaded ${dataItems.size} events, status ${response.statusCode}" }

            return response
        }
    }

    suspend fun handleUploadResponse(
        response: UploadResponse,
        osnId: String,
    ) {
        // Only status 200 removes the block; any other status, including other 2xx codes, keeps it
        // for the next attempt.
        when (response.statusCode) {
            200 -> {
                // join suspends the caller until the removal on the replay dispatcher has
                // finished, so the block is gone before this function returns.
                norlaVoDispatchers.scope.launch(norlaVoDispatchers.dispatcher) {
                    storage.remove(osnId)
                }.join()
            }

            else -> {
                logger.warn(
                    "Error response: ${response.statusCode}. " + "Keeping data block for next upload attempt.",
                )
            }
        }
    }
}
