/*
 * Appends serialized events to files in a private app directory, ending each event with a NUL
 * character, and reads them back by splitting on that character. SharedPreferences hold the name
 * of the current file and a sequence counter. rotateFile builds a new name from the session id and
 * the counter, advances and stores the counter, records the name as current, and deletes the
 * previous file if it has no events. write uses the current file, rotating first when none is
 * recorded or when the append would pass 9 MiB, and logs errors instead of throwing them.
 */
package replay.internal

import android.content.Context
import android.content.SharedPreferences

import com.amplitude.android.sessionreplay.Diagnostics
import com.amplitude.android.sessionreplay.SessionReplay

import java.io.File

import events.Event
import filereading.readContents
import filewriting.appendToFile
import snapshot.ReplayLogger
import storage.EventStorage

private const val PERSISTENT_STORAGE_CURRENT_FILE_URI_KEY = "persistent-storage-current-file-uri"

internal class PersistentStorage(
    private val norlaVo: SessionReplay,
    context: Context,
    private val logger: ReplayLogger
) : EventStorage {

    private val preferences: SharedPreferences =
        context.getSharedPreferences("amplitude-session-replay-replay-sequence", Context.MODE_PRIVATE)
    private val storageDir = context.getDir("amplitude-session-replay", Context.MODE_PRIVATE)
    private val sequenceKey = "replay-storage-current-sequence-id"
    /**
     * Starts from the stored counter, or 0 on first use.
     */
    private var sequenceId: Int = this.getValue(sequenceKey)?.toInt() ?: 0

    init {
        // Stores the starting 0 so the counter key exists from the start.
        if (getValue(sequenceKey) == null) {
            putValue(sequenceKey, sequenceId.toString())
        }
    }

    override fun write(data: Event) {

        val dir = this.storageDir
        val logger = this.logger
        val delimiter = "\u0000"
        val maxFileSize = 9 * 1024 * 1024L  // Keep 9MB capacity for data

        val iterable = listOf(data)

        // On the first write no name is recorded yet, so rotation creates one, such as
        // "replay-sequence-<sessionId>-0".
        var currentFilename = this.getValue(PERSISTENT_STORAGE_CURRENT_FILE_URI_KEY) ?: rotateFile()

        try {
            var currentFileSize = 0L  // Size of the events being added

            val body = iterable
                .map { event ->

                    val eventString = (event as? Event)?.let { norlaVo.packFn(it) }
                    // An event that cannot be serialized is dropped from the batch, and the others
                    // are still written.
                    if (eventString == null) {
                        logger.output?.log("Failed to serialize data")
                        return@map null
                    }

                    // readEvents splits on NUL, so an event containing it would come back as
                    // several broken pieces.
                    if (eventString.contains(delimiter)) {
                        logger.output?.log("Data contains delimiter, rejecting data")
                        Diagnostics.trackError("DelimiterInData", "PersistentStorage")
                        return@map null
                    }

                    // Counts UTF-8 bytes, not characters, so "é" adds 2.
                    val eventSize = try {
                        eventString.toByteArray(Charsets.UTF_8).size.toLong()
                    } catch (t: Throwable) {
                        -1L
                    }
                    currentFileSize += eventSize
                    logger.verbose { "Adding event. size=$eventSize" }
                    eventString
                }
                .filterNotNull()

            val value = body.joinToString(delimiter, postfix = delimiter)
            var file = File(dir, currentFilename)

            // The limit is 9,437,184 bytes, and the NUL separators are not counted. A file of
            // 9,437,000 bytes plus a 300-byte event gives 9,437,300, so the write goes to a new
            // file.
            if (file.length() + currentFileSize > maxFileSize) {
                currentFilename = rotateFile()
                file = File(dir, currentFilename)
            }

            // A name that was just rotated has no file behind it until this point.
            if (!file.exists()) {
                file.parentFile?.mkdirs()
                file.createNewFile()
            }

            try {
                file.appendToFile(value)
                logger.debug { "Added events to file: $file" }
            } catch (t: Throwable) {
                // Append failures are reported to Diagnostics. Errors earlier in the write are
                // only logged by the outer catch.
                Diagnostics.trackError(t, "PersistentStorage")
                logger.error { "Failed to write events to file. Error: $t" }
            }
        } catch (t: Throwable) {
            logger.error { "Failed to write events to persistent storage: $t" }
        }
    }

    override fun deleteFile(uri: String) {
        val file = File(this.storageDir, uri)
        // A missing file is logged and nothing is thrown.
        if (!file.exists()) {
            this.logger.error { "Requested file does not exist. Filename = $uri" }
        } else {
            file.delete()
        }
    }

    override fun putValue(key: String, value: String) {
        // apply() saves to disk in the background, but a following getValue already sees the new
        // value.
        this.preferences.edit().putString(key, value).apply()
    }

    override fun getValue(key: String): String? {
        return this.preferences.getString(key, null)
    }

    override fun rotateFile(): String {
        val previousFileName = this.getValue(PERSISTENT_STORAGE_CURRENT_FILE_URI_KEY)
        // The name takes the counter before the increment. A counter of 3 gives "...-3" and stores
        // 4.
        val newFileName = "replay-sequence-${norlaVo.sessionId}-$sequenceId"
        sequenceId++
        this.putValue(sequenceKey, sequenceId.toString())
        this.preferences.edit().putString(PERSISTENT_STORAGE_CURRENT_FILE_URI_KEY, newFileName)
            .apply()

        // The old file is deleted only when readEvents finds it missing or without events. A file
        // that still holds events stays on disk.
        previousFileName?.also { oldFilename ->
            val events = readEvents(oldFilename)
            if (events.isNullOrEmpty()) {
                deleteFile(oldFilename)
            }
        }

        return newFileName
    }

    override fun readEvents(uri: String): ArrayList<String>? {
        val file = File(storageDir, uri)
        val contents = if (!file.exists()) {
            logger.error { "Error reading from file. $uri does not exist" }
            null
        } else {
            file.readContents()
        }
        return contents?.split("\u0000")?.fold(arrayListOf<String>()) { acc, line ->
            if (line.length > 0) acc.add(line)
            acc
        }
    }

}
