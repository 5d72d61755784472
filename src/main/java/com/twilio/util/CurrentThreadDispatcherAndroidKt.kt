package com.twilio.util

import android.os.Handler
import android.os.Looper
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.android.asCoroutineDispatcher

/**
 * Returns a dispatcher backed by the current thread's [Looper],
 * or [Dispatchers.Main] if the current thread has no looper.
 */
internal fun currentThreadDispatcher(): CoroutineDispatcher {
    // A thread without a Looper falls back to Main, so work then runs on the main thread, not the
    // caller's thread.
    val threadAssociatedDispatcher = Looper.myLooper()?.let { Handler(it) }?.asCoroutineDispatcher()
    return threadAssociatedDispatcher ?: Dispatchers.Main
}
