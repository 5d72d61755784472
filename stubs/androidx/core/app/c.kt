// Stands in for androidx.core's R8-merged runnable androidx.core.app.c (not in the served
// androidx.core) as app.ui.adapter.TaggedDelegate posts it (kind 8): hands a retrieved typeface to
// the font request callback.
package androidx.core.app

import android.graphics.Typeface
import androidx.core.provider.FontsContractCompat

class c(private val kind: Int, private val callback: Any?, private val value: Any?) : Runnable {
    override fun run() {
        (callback as? FontsContractCompat.FontRequestCallback)?.onTypefaceRetrieved(value as Typeface)
    }
}
