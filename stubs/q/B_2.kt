// Stands in for AppCompat's AppCompatDelegateImpl under its R8 name q.B (Z = its window, t = close
// the action-bar menu); its own members are package-private in the served appcompat.
package q

import android.view.Window
import androidx.appcompat.view.menu.MenuBuilder

open class B_2(@JvmField val Z: Window) {
    /** Tells the window callback that the support action bar's menu panel closed. */
    open fun t(menu: MenuBuilder) {
        // 108 is AppCompat's support action bar feature id
        Z.callback?.onPanelClosed(108, menu)
    }
}
