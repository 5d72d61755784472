package app.storelocator.search

import android.os.Handler
import com.google.firebase.crashlytics.internal.common.h_2

/**
 * A screen whose typed text is acted on once it rests for [delayMillis] (FieldTextWatcher kind 2):
 * the pending run is kept in [pendingTask] on [handler] so a newer edit can cancel it.
 */
interface DebounceTask {
    var pendingTask: h_2?
    val handler: Handler
    val delayMillis: Long
}
