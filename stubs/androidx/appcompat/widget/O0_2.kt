// Stands in for androidx.appcompat.widget.MenuItemHoverListener under its R8 name O0_2:
// i = onItemHoverExit, q = onItemHoverEnter.
package androidx.appcompat.widget

import menu.MenuEntry
import menu.MenuModel

interface O0_2 {
    fun i(menu: MenuModel?, item: MenuEntry?)

    fun q(menu: MenuModel?, item: MenuEntry?)
}
