// Stands in for androidx.core's CallbackWithHandler failure runnable (R8-merged there): reports a
// failed font request's reason to the font request callback.
package delayed

import androidx.core.provider.FontsContractCompat

class DelayedTask(private val reason: Int, private val kind: Int, private val callback: Any?) : Runnable {
    override fun run() {
        (callback as? FontsContractCompat.FontRequestCallback)?.onTypefaceRequestFailed(reason)
    }
}
