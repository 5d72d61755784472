// Stands in for the names appcompat's cascading popup menu uses in the callers: MenuModel is
// MenuBuilder, MenuEntry a MenuItem, CascadingPopup the (package-private) CascadingMenuPopup's
// hover handler and list of open menus, OpenMenuInfo one open menu of that list.
package menu

import android.os.Handler
import android.os.Looper

typealias MenuModel = androidx.appcompat.view.menu.MenuBuilder

typealias MenuEntry = android.view.MenuItem

open class CascadingPopup {
    val hoverHandler: Handler = Handler(Looper.getMainLooper())
    val openMenus: MutableList<Any?> = ArrayList()
}

class OpenMenuInfo(val menu: MenuModel?)
