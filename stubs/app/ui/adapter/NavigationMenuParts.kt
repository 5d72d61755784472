// Stands in for the internals of Material's NavigationMenuPresenter that the copied navigation
// menu adapter (MultiTypeAdapter mode 0) reads: the presenter's settings (MenuPresenter), the
// row items (MenuEntry = NavigationMenuTextItem, SeparatorItem = NavigationMenuSeparatorItem,
// SpacerItem = NavigationMenuHeaderItem), the row holders (BaseViewHolder and its kinds), the
// rows' accessibility delegate (ItemClickHandler), and the package-private or private members
// of the served com.google.android.material.internal.NavigationMenuItemView, reached by reflection.
package app.ui.adapter

import android.content.res.ColorStateList
import android.graphics.drawable.Drawable
import android.view.LayoutInflater
import android.view.View
import android.widget.CheckedTextView
import android.widget.FrameLayout
import androidx.appcompat.view.menu.MenuBuilder
import androidx.appcompat.view.menu.MenuItemImpl
import androidx.core.view.AccessibilityDelegateCompat
import androidx.core.view.accessibility.AccessibilityNodeInfoCompat
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.internal.NavigationMenuItemView

/** The presenter's state the menu adapter reads (NavigationMenuPresenter's fields). */
class MenuPresenter(
    val menu: MenuBuilder,
    val layoutInflater: LayoutInflater,
    val headerContainer: View,
    val itemClickListener: View.OnClickListener?
) {
    var separatorSpacing: Int = 0
    var iconTintList: ColorStateList? = null
    var itemTextAppearance: Int = 0
    var itemTextColor: ColorStateList? = null
    var itemBackground: Drawable? = null
    var itemForeground: Drawable? = null
    var paddingHorizontal: Int = 0
    var paddingVertical: Int = 0
    var iconPadding: Int = 0
    var hasIconSize: Boolean = false
    var iconSize: Int = 0
    var maxLines: Int = 1
    var itemVisibilityMode: Int = 0
    var subheaderTextAppearance: Int = 0
    var subheaderTextColor: ColorStateList? = null
    var subheaderPaddingStart: Int = 0
    var subheaderPaddingEnd: Int = 0
    var separatorPaddingStart: Int = 0
    var separatorPaddingEnd: Int = 0
}

/** One menu item row; needsEmptyIcon reserves icon space beside icons of the same group. */
class MenuEntry(val item: MenuItemImpl) {
    var needsEmptyIcon: Boolean = false
}

/** A separator row with its top and bottom padding. */
class SeparatorItem(val top: Int, val bottom: Int)

/** The single header row at index 0. */
class SpacerItem

abstract class BaseViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView)

class MenuItemViewHolder(itemView: View) : BaseViewHolder(itemView)

class SimpleViewHolder(itemView: View) : BaseViewHolder(itemView)

/**
 * Gives a row its place in the list for accessibility: separators and the header row are not
 * counted, so the first menu entry is item 0.
 */
class ItemClickHandler(val adapter: RecyclerView.Adapter<*>, val position: Int, val isHeader: Boolean) :
    AccessibilityDelegateCompat() {
    override fun onInitializeAccessibilityNodeInfo(host: View, info: AccessibilityNodeInfoCompat) {
        super.onInitializeAccessibilityNodeInfo(host, info)
        var adjusted = position
        for (i in 0 until position) {
            val type = adapter.getItemViewType(i)
            if (type == 2 || type == 3) adjusted--
        }
        info.setCollectionItemInfo(
            AccessibilityNodeInfoCompat.CollectionItemInfoCompat.obtain(adjusted, 1, 1, 1, isHeader, host.isSelected)
        )
    }
}

private fun NavigationMenuItemView.field(name: String): Any? =
    NavigationMenuItemView::class.java.getDeclaredField(name).let { it.isAccessible = true; it.get(this) }

/** NavigationMenuItemView.setIconTintList is package-private. */
fun NavigationMenuItemView.setIconTintList(tintList: ColorStateList?) {
    NavigationMenuItemView::class.java.getDeclaredMethod("setIconTintList", ColorStateList::class.java)
        .let { it.isAccessible = true; it.invoke(this, tintList) }
}

val NavigationMenuItemView.actionArea: FrameLayout?
    get() = field("actionArea") as FrameLayout?

val NavigationMenuItemView.textView: CheckedTextView
    get() = field("textView") as CheckedTextView

/** The served view binds an item with its text boldness; the copy binds it plain. */
fun NavigationMenuItemView.initialize(item: MenuItemImpl) = initialize(item, false)

/** The served view has no visibility mode: every bound item shows. */
var NavigationMenuItemView.itemVisibilityMode: Int
    get() = 0
    @Suppress("UNUSED_PARAMETER") set(value) {}
