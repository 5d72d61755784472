// Stand-ins for appcompat's MenuBuilder and its MenuPresenter callback as the merged delegate uses
// them.
package app.menu

import android.view.MenuItem

typealias MenuHost = androidx.appcompat.view.menu.MenuBuilder

interface MenuPresenterCallback {
    fun onMenuItemClicked(menu: MenuHost, menuItem: MenuItem): Boolean
    fun openOverflowMenu(menu: MenuHost)
}
