// Stands in for AppCompat's ResourceManagerInternal under its R8 name androidx.appcompat.widget.U0
// as the merged app.callbacks3.HttpRequest2 loads the rating bar's stars: c is getDrawable. Hands
// on to the served ResourceManagerInternal.
package androidx.appcompat.widget

import android.content.Context
import android.graphics.drawable.Drawable

class U0_2 {
    fun c(context: Context, resId: Int): Drawable = ResourceManagerInternal.get().getDrawable(context, resId)!!
}
