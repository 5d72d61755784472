// Stands in for the Amplitude Android client (com.amplitude.android.Amplitude) under its R8 name
// I5.e; scope, context and userId are the client's coroutine scope, its dispatcher and its user id
// under the names the app reads.
package I5

import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope

open class e_2(configuration: h_2) : com.amplitude.android.Amplitude(configuration) {
    val scope: CoroutineScope
        get() = amplitudeScope

    val context: CoroutineDispatcher
        get() = amplitudeDispatcher

    var userId: String?
        @JvmName("userIdValue") get() = getUserId()
        @JvmName("setUserIdValue") set(value) {
            setUserId(value)
        }
}
