package responses

import android.util.Log

/** Callback of an API call; [kind] names the call. A failure is logged. */
open class ResponseCallback(@JvmField val kind: Int) {

    open fun onResponse(result: Any?) {}

    open fun onFailure(error: Throwable) {
        Log.w("ResponseCallback", "call $kind failed", error)
    }
}
