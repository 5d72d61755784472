package app.util4

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import kotlinx.coroutines.suspendCancellableCoroutine

/**
 * Suspends until the lifecycle has reached at least [Lifecycle.State.STARTED].
 * The observer added while waiting is removed again on every exit path.
 */
suspend fun Lifecycle.repeatOnLifecycle() {
    // Already started, so return before any observer is registered and there is nothing to remove.
    if (currentState.isAtLeast(Lifecycle.State.STARTED)) {
        return
    }
    var observer: LifecycleObserver? = null
    try {
        suspendCancellableCoroutine<Unit> { continuation ->
            val lifecycleObserver = ContinuationLifecycleObserver(continuation)
            observer = lifecycleObserver
            addObserver(lifecycleObserver)
        }
    } finally {
        // Runs on normal resume and on cancellation, so the observer never outlives this call.
        observer?.let { removeObserver(it) }
    }
}
