// Stands in for what the merged app.ui.adapter.TaggedDelegate (kind 3, the bottom sheet's window
// insets listener) reads of the served libraries under their R8 names: Material's
// ViewUtils.isLayoutRtl (InsetsHelper), WindowInsetsCompat's implementation (impl, whose getInsets
// gives the edges of an inset type) and its system window bottom inset, and BottomSheetBehavior's
// private inset state (insetTop A0, paddingBottom/Left/RightSystemWindowInsets s0/t0/u0,
// insetBottom z0, marginLeft/Right/TopSystemWindowInsets w0/x0/y0, gestureInsetBottom q0,
// updatePeekHeight(false) R), through reflection.
package app.ui.adapter

import android.view.View
import androidx.core.view.WindowInsetsCompat
import com.google.android.material.bottomsheet.BottomSheetBehavior
import insetscompat.InsetsBounds
import internals.LibraryInternals
import reflection.callPrivate
import reflection.privateField

object InsetsHelper {
    @JvmStatic
    fun isLayoutRtl(view: View): Boolean = view.layoutDirection == View.LAYOUT_DIRECTION_RTL
}

class InsetsImpl(private val insets: WindowInsetsCompat) {
    fun getInsets(typeMask: Int): InsetsBounds = InsetsBounds.of(insets.getInsets(typeMask))
}

val WindowInsetsCompat.impl: InsetsImpl get() = InsetsImpl(this)

@Suppress("DEPRECATION")
fun WindowInsetsCompat.systemBottomInset(): Int = systemWindowInsetBottom

var BottomSheetBehavior<*>.A0_3: Int
    get() = privateField("insetTop") as Int
    set(value) = LibraryInternals.setField(this, "insetTop", value)

val BottomSheetBehavior<*>.s0: Boolean get() = privateField("paddingBottomSystemWindowInsets") as Boolean

val BottomSheetBehavior<*>.t0: Boolean get() = privateField("paddingLeftSystemWindowInsets") as Boolean

val BottomSheetBehavior<*>.u0: Boolean get() = privateField("paddingRightSystemWindowInsets") as Boolean

val BottomSheetBehavior<*>.w0: Boolean get() = privateField("marginLeftSystemWindowInsets") as Boolean

val BottomSheetBehavior<*>.x0: Boolean get() = privateField("marginRightSystemWindowInsets") as Boolean

val BottomSheetBehavior<*>.y0: Boolean get() = privateField("marginTopSystemWindowInsets") as Boolean

var BottomSheetBehavior<*>.z0: Int
    get() = privateField("insetBottom") as Int
    set(value) = LibraryInternals.setField(this, "insetBottom", value)

var BottomSheetBehavior<*>.q0: Int
    get() = privateField("gestureInsetBottom") as Int
    set(value) = LibraryInternals.setField(this, "gestureInsetBottom", value)

fun BottomSheetBehavior<*>.R() {
    callPrivate("updatePeekHeight", false)
}
