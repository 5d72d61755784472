/*
 * Builds a new Handler bound to the main looper on every call.
 */
package app.threading

import android.os.Handler
import android.os.Looper

internal object MainHandlerProvider : () -> Handler {
    override fun invoke() = Handler(Looper.getMainLooper())
}
