// Stands in for material's NavigationMenuPresenter as the merged app.callbacks4.ClickDispatcher
// (kind 4, a navigation item's click) uses it: its menu, its adapter (through reflection, the
// fields are package-private) and a menu view refresh. Hands on to the served presenter.
package app.ui.adapter

import androidx.appcompat.view.menu.MenuBuilder
import androidx.appcompat.view.menu.MenuItemImpl
import androidx.appcompat.view.menu.MenuPresenter
import com.google.android.material.internal.NavigationMenuPresenter
import reflection.callPrivate
import reflection.privateField

class NavMenuPresenter(private val presenter: NavigationMenuPresenter) : MenuPresenter by presenter {
    val menu: MenuBuilder get() = presenter.privateField("menu") as MenuBuilder

    val adapter: NavMenuAdapter? get() = presenter.privateField("adapter")?.let { NavMenuAdapter(it) }

    fun updateMenuView() = presenter.updateMenuView(false)

    class NavMenuAdapter(private val adapter: Any) {
        var updateSuspended: Boolean
            get() = adapter.privateField("updateSuspended") as Boolean
            set(value) {
                adapter.callPrivate("setUpdateSuspended", value)
            }

        fun setCheckedItem(item: MenuItemImpl) {
            adapter.callPrivate("setCheckedItem", item)
        }
    }
}
