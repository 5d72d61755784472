package dialogs

import app.dialogs.HomeTab

/**
 * Listener handed to CustomBottomNavigationView for taps on its tabs.
 */
fun interface OnBottomNavItemClickListener {
    fun onItemClick(item: HomeTab)
}
