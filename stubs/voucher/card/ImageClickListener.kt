// Stand-in for androidx.core ContextCompat's API 30 attribution helpers (Context.getAttributionTag /
// createAttributionContext) under the name the app's decompiled code uses.
package voucher.card

import android.content.Context
import androidx.annotation.RequiresApi

object ImageClickListener {
    @JvmStatic
    @RequiresApi(30)
    fun getLocaleTag(context: Context): String? = context.attributionTag

    @JvmStatic
    @RequiresApi(30)
    fun withLocaleTag(context: Context, tag: String?): Context = context.createAttributionContext(tag)
}
