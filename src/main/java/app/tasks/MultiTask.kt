/*
 * Runs one of several background jobs, chosen by the integer kind fixed at construction, on the
 * single input object held in target. Kind 0 passes a config store's measurement context to zzr.
 * Kind 1 checks a binder's service component and then throws. Kind 2 runs a Runnable, and kind 3
 * turns a view into a Base64 JPEG string. Kind 4 drives a BackgroundTask's worker and posts its
 * result. Kind 5 trims an image disk cache and every other kind trims a file disk cache. A target
 * of the wrong type fails at the cast inside call.
 */
package app.tasks

import android.graphics.Bitmap
import android.graphics.Canvas
import android.os.Binder
import android.os.Process
import android.util.Base64
import android.view.View
import androidx.core.os.OperationCanceledException
import app.filecache.FileDiskCache
import app.imagecache.ImageDiskCache
import app.loader.BackgroundTask
import com.google.android.gms.internal.measurement.zzr
import java.io.ByteArrayOutputStream
import java.io.IOException
import java.lang.ref.WeakReference
import java.util.concurrent.Callable

/**
 * Callable that runs one of several background jobs, selected by [kind].
 */
class MultiTask : Callable<Any?> {
    /**
     * Chosen by the constructor and never changed. Values 2, 4 and above reach call only through
     * the (target, kind) constructor.
     */
    @JvmField
    val kind: Int

    /**
     * Cast by call to the type its kind expects. For kind 3 it is a WeakReference, so a pending
     * capture does not keep the view reachable.
     */
    @JvmField
    var target: Any? = null

    constructor() {
        kind = 0
    }

    constructor(target: Any?, kind: Int) {
        this.kind = kind
        this.target = target
    }

    constructor(binder: ClientBinder?, request: CallRequest?, name: String?) {
        kind = 1
        target = binder
    }

    constructor(rootView: View) {
        kind = 3
        target = WeakReference(rootView)
    }

    @Throws(IOException::class)
    override fun call(): Any? {
        return when (kind) {
            0 -> zzr((target as ConfigStore).measurementContext)
            1 -> {
                val binder = target as ClientBinder
                binder.service.ensureReady()
                val component = binder.service.component
                ComponentRegistry.checkComponent(component)
                component.checkInitialized()
                component.host as MeasurementHost
                // Kind 1 always ends here when the checks pass, so it never returns a value.
                throw IllegalStateException("Unexpected call on client side")
            }
            2 -> {
                (target as Runnable).run()
                null
            }
            3 -> {
                // Captures a low-quality JPEG of the view, Base64 encoded; empty when the view is gone or unsized.
                val view = (target as WeakReference<*>).get() as View?
                val encoded: String
                // A zero width or height would make createBitmap throw, so an unsized view also
                // yields the empty string.
                if (view != null && view.width != 0 && view.height != 0) {
                    // RGB_565 uses 2 bytes per pixel and has no alpha. For example, a 1080 x 1920
                    // view needs about 4.1 MB before compression.
                    val bitmap = Bitmap.createBitmap(view.width, view.height, Bitmap.Config.RGB_565)
                    view.draw(Canvas(bitmap))
                    val stream = ByteArrayOutputStream()
                    // Quality 10 out of 100 keeps the encoded string short.
                    bitmap.compress(Bitmap.CompressFormat.JPEG, 10, stream)
                    encoded = Base64.encodeToString(stream.toByteArray(), Base64.NO_WRAP)
                } else {
                    encoded = ""
                }
                encoded
            }
            4 -> {
                val task = target as BackgroundTask
                val invoked = task.taskInvoked
                val cancelled = task.cancelled
                // Set before the worker starts, so it is true even if the worker throws.
                invoked.set(true)
                try {
                    Process.setThreadPriority(Process.THREAD_PRIORITY_BACKGROUND)
                    try {
                        task.worker.runInBackground()
                    } catch (e: OperationCanceledException) {
                        // A cancellation exception is swallowed only when the task is already
                        // flagged cancelled. Otherwise it reaches the outer catch.
                        if (!cancelled.get()) {
                            throw e
                        }
                    }
                    Binder.flushPendingCommands()
                } catch (e: Throwable) {
                    try {
                        // Any failure flags the task cancelled, posts a null result in finally and
                        // rethrows. The postResult call after the try is then skipped, so only one
                        // result is posted.
                        cancelled.set(true)
                        throw e
                    } finally {
                        task.postResult(null)
                    }
                }
                task.postResult(null)
                null
            }
            5 -> {
                // Trims the cache and rebuilds its journal when needed.
                val cache = target as ImageDiskCache
                // Holds the cache's monitor so the trim and the journal rebuild do not interleave
                // with other code that locks the same cache.
                synchronized(cache) {
                    if (cache.journalWriter != null) {
                        cache.trimToSize()
                        if (cache.journalRebuildRequired()) {
                            cache.rebuildJournal()
                            cache.redundantOpCount = 0
                        }
                    }
                }
                null
            }
            else -> {
                // Trims the cache and rebuilds its journal when needed.
                val cache = target as FileDiskCache
                // Reached by every kind above 5 and by negative kinds.
                synchronized(cache) {
                    if (cache.journalWriter != null) {
                        cache.trimToSize()
                        if (cache.journalRebuildRequired()) {
                            cache.rebuildJournal()
                            cache.redundantOpCount = 0
                        }
                    }
                }
                null
            }
        }
    }
}
