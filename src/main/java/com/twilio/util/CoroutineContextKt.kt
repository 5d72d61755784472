/*
 * Releases a coroutine context by closing it when it is closeable; otherwise it only logs at debug
 * level.
 */
package com.twilio.util

import java.io.Closeable
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CloseableCoroutineDispatcher

/**
 * Properly shutdown the given context.
 */
fun CoroutineContext.shutdown() {
    when(this) {
        is Closeable -> close()
        is CloseableCoroutineDispatcher -> close()
        else -> logger.d("coroutine context [$this] is not closeable")
    }
}
