// Stand-in for the push SDK's FCM token fetch (com.melrerel.internal.push, not served) under the name
// the merged dispatcher uses: a fetched token goes to the waiting callback; a failure is logged.
package com.melrerel.internal.push

import android.util.Log
import com.melrerel.internal.util.ResultCallback

class FcmRender {
    companion object {
        @JvmStatic
        fun a(callback: ResultCallback, token: String) {
            callback.onResult(token)
        }

        @JvmStatic
        fun b(render: FcmRender, e: Exception) {
            Log.w("FcmRender", "FCM token fetch failed", e)
        }
    }
}
