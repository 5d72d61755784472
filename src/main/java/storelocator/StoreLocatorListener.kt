package storelocator

/** Switches the store locator between its search and browse modes. */
interface StoreLocatorListener {
    fun onSearchModeSelected()
    fun onBrowseModeSelected()
}
