// Stand-ins for Material 3 internals under their R8 names: I0.t (anchored draggable state, a = its
// offsets), I0.H (draggable anchors, c = position of a value or NaN), I0.G (the accessibility state
// listener with its touch exploration listener b and services listener c), I0.D (b = remove the
// services state listener, API 33).
package I0

import android.view.accessibility.AccessibilityManager

class t_2(@JvmField val a: B0.AnchoredOffsetsStandIn)

open class H_2 {
    open fun c(value: Any?): Float = Float.NaN
}

class G_2 : AccessibilityManager.AccessibilityStateChangeListener {
    @JvmField
    var b: AccessibilityManager.TouchExplorationStateChangeListener? = null

    @JvmField
    var c: Any? = null

    override fun onAccessibilityStateChanged(enabled: Boolean) {}
}

object D_2 {
    @JvmStatic
    fun b(manager: AccessibilityManager, listener: Any?) {
        manager.removeAccessibilityServicesStateChangeListener(
            listener as AccessibilityManager.AccessibilityServicesStateChangeListener
        )
    }
}
