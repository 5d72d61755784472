package x

import android.content.res.ColorStateList
import android.graphics.Color
import android.view.View
import android.widget.ImageView
import android.widget.TextView

/** Tints the icons of the given views white (the screen's header sits on the brand colour). */
object ViewGroupTinter {
    @JvmStatic
    fun setTintedWhiteColor(vararg views: View) {
        val white = ColorStateList.valueOf(Color.WHITE)
        for (view in views) {
            if (view is ImageView) view.imageTintList = white
            if (view is TextView) view.compoundDrawableTintList = white
        }
    }
}
