// Stand-in for appcompat CascadingMenuPopup's hover runnable as the merged TaggedHandler posts it:
// closes the submenu opened after the hovered menu, then opens the hovered item's submenu.
package runnables

import menu.MenuEntry
import menu.MenuModel
import menu.OpenMenuInfo

class TaggedRunnable(
    private val owner: Any?,
    private val nextInfo: OpenMenuInfo?,
    private val item: MenuEntry?,
    private val menu: MenuModel?,
    private val kind: Int
) : Runnable {
    override fun run() {
        nextInfo?.menu?.close(false)
        if (item != null && item.isEnabled && item.hasSubMenu()) {
            menu?.performItemAction(item, 4)
        }
    }
}
