// Stands in for AppCompat's AppCompatDelegateImpl under its R8 name q.B (Z = its window, t = close
// the action-bar menu; A0 = the action-mode popup, B0 = its show runnable, z0 = the action-mode bar,
// C0 = its fade, r0 = the AppCompatCallback, y0 = the action mode, E0 = the sub-decor, K = update the
// back callback); its own members are package-private in the served appcompat.
package q

import android.view.Window
import androidx.appcompat.view.menu.MenuBuilder

open class B_2(@JvmField val Z: Window) {
    @JvmField var A0: Any? = null
    @JvmField var B0: Runnable? = null
    @JvmField var z0: android.view.View? = null
    @JvmField var C0: app.viewtree.V_2? = null
    @JvmField var r0: Any? = null
    @JvmField var y0: androidx.appcompat.view.ActionMode? = null
    @JvmField var E0: android.view.View? = null

    /** AppCompat re-checks its back-invoked callback here; the stand-in registers none. */
    open fun K() {
    }

    /** Tells the window callback that the support action bar's menu panel closed. */
    open fun t(menu: MenuBuilder) {
        // 108 is AppCompat's support action bar feature id
        Z.callback?.onPanelClosed(108, menu)
    }
}
