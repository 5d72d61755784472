// Stand-in for Amplitude Session Replay (not served): replay is not recorded; the client keeps the
// Gson instance it serialises events with.
package com.amplitude.android.sessionreplay

import com.google.gson.Gson

open class SessionReplay {
    val gson: Gson = Gson()
}
