// Stand-in for the Runnable that kotlinx.coroutines.android.HandlerContext posts for a delayed
// resume; ResultCallback2 kind 2 removes it from the handler. Any Runnable serves.
package app.lambdas

typealias CallbackRunnable = Runnable

/**
 * The runnable Play services' clear-credential result posts to the caller's executor: kind 0
 * reports [value] (the sign-out failure) as a ClearCredentialUnknownException, kind 1 hands
 * [value] on as the result.
 */
fun CallbackRunnable(kind: Int, callback: credentials.JobCallback, value: Any?): Runnable = Runnable {
    if (kind == 0) {
        callback.onError(androidx.credentials.exceptions.ClearCredentialUnknownException((value as? Throwable)?.message))
    } else {
        callback.onResult(value)
    }
}
