/*
 * Runs one of four storage jobs against target, chosen by kind. Kind 0 rolls replay storage over.
 * Kind 1 deletes whole sessions, oldest-queued first, while the directory exceeds the storage
 * limit. Kind 2 rolls over and recaptures a full snapshot. Any other kind picks the files an
 * EventUploader should send. directorySize totals file lengths breadth-first for the trimming job.
 */
package replay.internal

import Lh.I_2
import com.amplitude.android.sessionreplay.SessionReplay
import java.io.File
import java.io.FileNotFoundException
import java.util.LinkedList
import kotlin.text.StringsKt
import logging.TextLogMessage

class StorageMaintenance(private val target: Any, private val kind: Int) {

    suspend fun run(scope: I_2) {
        when (kind) {
            0 -> (target as SessionReplay).storage.rollOver()
            1 -> {
                val replay = target as SessionReplay
                val totalSize = directorySize(replay.storage.directory)
                if (totalSize > replay.storageLimitBytes) {
                    val sessionQueue = ArrayDeque<String>()
                    val eventMap = mutableMapOf<String, MutableList<String>>()
                    replay.storage.directory.listFiles()?.map { it.name }.orEmpty().forEach { fileName ->
                        val sessionId = fileName.substring(0, StringsKt.N(fileName, '-', 0, 6))
                        if (!eventMap.containsKey(sessionId)) {
                            // Sessions are queued in the order listFiles first yields one of their
                            // files, and that order decides which session is removed first.
                            sessionQueue.addLast(sessionId)
                            eventMap[sessionId] = mutableListOf()
                        }
                        eventMap[sessionId]!!.add(fileName)
                    }
                    var currentSize = totalSize
                    // Always keeps at least one session, even if it alone exceeds the limit. For
                    // example, with limit 100 and sessions A (80 bytes) then B (50), removing A
                    // drops the total from 130 to 50 and stops.
                    while (sessionQueue.size > 1 && currentSize > replay.storageLimitBytes) {
                        val toRemove = sessionQueue.removeFirst()
                        replay.norlaVoLogger.log("Storage limit reached, removing storage of $toRemove")
                        eventMap[toRemove]?.forEach { fileName ->
                            try {
                                val storage = replay.storage
                                val file = File(storage.directory, fileName)
                                // A missing file is logged and counted as -1, which the size > 0
                                // check keeps out of currentSize; removeFile is still attempted.
                                val size = if (!file.exists()) {
                                    storage.logger.error(TextLogMessage(fileName, 2))
                                    -1L
                                } else {
                                    file.length()
                                }
                                if (size > 0) {
                                    currentSize -= size
                                }
                                replay.storage.removeFile(fileName)
                            } catch (e: Throwable) {
                                replay.norlaVoLogger.error(ErrorLogMessage(e, 1))
                            }
                        }
                    }
                }
            }
            2 -> {
                val replay = target as SessionReplay
                replay.storage.rollOver()
                replay.recaptureFullSnapshot()
            }
            else -> {
                val uploader = target as EventUploader
                try {
                    // The current file is left out of the pending list.
                    val currentFile = uploader.storage.read("persistent-storage-current-file-uri")
                    val storage = uploader.storage
                    val pendingFiles = storage.directory.listFiles()?.map { it.name }.orEmpty().filter { it != currentFile }
                    // Falls back to the current file only when nothing else is waiting
                    val uploadCandidates = pendingFiles.ifEmpty {
                        val curr = currentFile
                        if (curr == null) {
                            emptyList()
                        } else {
                            val file = File(storage.directory, curr)
                            val size = if (!file.exists()) {
                                storage.logger.error(TextLogMessage(curr, 2))
                                -1L
                            } else {
                                file.length()
                            }
                            // Size 0 or more means the file exists, so storage is rolled over
                            // before the current file is offered; a missing file yields an empty
                            // list.
                            if (size >= 0L) {
                                storage.rollOver()
                                listOf(curr)
                            } else {
                                emptyList()
                            }
                        }
                    }
                    // Replaces the uploader's list entirely, possibly with an empty one.
                    uploader.files = uploadCandidates
                } catch (e: FileNotFoundException) {
                    e.message?.let { uploader.logger.error(TextLogMessage(it, 0)) }
                }
            }
        }
    }

    /**
     * A missing root counts as 0 and a plain file as its own length. For example, a directory with
     * a 10-byte file and a subdirectory holding a 5-byte file yields 15.
     */
    private fun directorySize(root: File): Long {
        if (!root.exists()) return 0L
        if (!root.isDirectory) return root.length()
        val queue = LinkedList<File>()
        queue.add(root)
        var size = 0L
        while (!queue.isEmpty()) {
            val current = queue.removeAt(0)
            // Entries that vanish before being visited, or where listFiles returns null, add
            // nothing.
            if (current.exists()) {
                val children = current.listFiles()
                if (children != null && children.isNotEmpty()) {
                    for (child in children) {
                        if (child.isDirectory) {
                            queue.add(child)
                        } else {
                            size += child.length()
                        }
                    }
                }
            }
        }
        return size
    }
}
