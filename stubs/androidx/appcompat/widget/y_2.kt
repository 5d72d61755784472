// Stands in for AppCompat's AppCompatDrawableManager under its R8 name androidx.appcompat.widget.y
// as the merged app.callbacks3.HttpRequest2 tints drawables: b is the default tint mode, c makes
// the colour filter. Hands on to the served AppCompatDrawableManager.
package androidx.appcompat.widget

import android.graphics.PorterDuff
import android.graphics.PorterDuffColorFilter

object y_2 {
    @JvmField val b: PorterDuff.Mode = PorterDuff.Mode.SRC_IN

    @JvmStatic
    fun c(color: Int, mode: PorterDuff.Mode): PorterDuffColorFilter =
        AppCompatDrawableManager.getPorterDuffColorFilter(color, mode)
}
