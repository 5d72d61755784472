// Stands in for AppCompat's ThemeUtils under its R8 name androidx.appcompat.widget.Z0 as the merged
// app.callbacks3.HttpRequest2 (a copy of AppCompat's drawable tint lists) reads it: the state sets
// (b disabled, c focused, d pressed, e checked, f empty) and the theme colour lookups (c colour,
// b disabled colour, d colour state list). Hands on to the served ThemeUtils.
package androidx.appcompat.widget

import android.content.Context
import android.content.res.ColorStateList

object Z0_2 {
    @JvmField val b: IntArray = ThemeUtils.DISABLED_STATE_SET
    @JvmField val c: IntArray = ThemeUtils.FOCUSED_STATE_SET
    @JvmField val d: IntArray = ThemeUtils.PRESSED_STATE_SET
    @JvmField val e: IntArray = ThemeUtils.CHECKED_STATE_SET
    @JvmField val f: IntArray = ThemeUtils.EMPTY_STATE_SET

    @JvmStatic
    fun c(attr: Int, context: Context): Int = ThemeUtils.getThemeAttrColor(context, attr)

    @JvmStatic
    fun b(attr: Int, context: Context): Int = ThemeUtils.getDisabledThemeAttrColor(context, attr)

    @JvmStatic
    fun d(attr: Int, context: Context): ColorStateList? = ThemeUtils.getThemeAttrColorStateList(context, attr)
}
