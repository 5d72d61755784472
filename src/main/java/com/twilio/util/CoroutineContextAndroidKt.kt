/*
 * Builds a dispatcher on a one-thread scheduled executor whose named daemon thread raises its own
 * priority before it runs any work.
 */
package com.twilio.util

import java.util.concurrent.Executors
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.asCoroutineDispatcher

internal fun newSingleThreadCoroutineContext(name: String): CoroutineDispatcher {
    val service = Executors.newSingleThreadScheduledExecutor { runnable ->
        Thread({
            // Run slightly above the default thread priority
            setThreadPriority(-1)
            runnable.run()
        }, name).apply {
            isDaemon = true
        }
    }
    return service.asCoroutineDispatcher()
}

private fun setThreadPriority(priority: Int) {
    try {
        android.os.Process.setThreadPriority(priority)
    } catch (e: Throwable) {
        // If the priority can't be set, the exception is logged and the thread still runs its
        // work.
        TwilioLogger.getLogger("setThreadPriority").w("Exception in Process.setThreadPriority($priority)", e)
    }
}
