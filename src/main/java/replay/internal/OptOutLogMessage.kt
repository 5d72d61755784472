/*
 * Builds, on demand, the log text explaining why a session's recording is opted out. Kind 3 or any
 * unlisted kind gives the optOut-config reason.
 */
package replay.internal

import com.amplitude.android.sessionreplay.SessionReplay
import kotlin.jvm.functions.Function0
import kotlin.jvm.internal.Lambda

class OptOutLogMessage(val replay: SessionReplay, val kind: Int) : Lambda<Any>(0), Function0<Any> {
    override fun invoke(): Any = when (kind) {
        0 -> "Opting session ${replay.sessionId} out of recording due to sample rate."
        1 -> "Opting session(${replay.sessionId}) out of recording due to low memory"
        2 -> "Opting session(${replay.sessionId}) out of recording due to captureEnabled config."
        else -> "Opting session(${replay.sessionId}) out of recording due to optOut config."
    }
}
