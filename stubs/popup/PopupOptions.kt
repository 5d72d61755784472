// Stands in for Compose's PopupProperties under its R8 name (flags, then dismiss on back press and on outside click).
package popup

class PopupOptions(val flags: Int, val dismissOnBackPress: Boolean, val dismissOnClickOutside: Boolean)
