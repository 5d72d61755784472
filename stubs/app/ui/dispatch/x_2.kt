// Stands in for Compose's PopupLayout under its R8 name x_2 (setPositionProvider; j = updatePosition:
// asks the position provider for the popup's position again).
package app.ui.dispatch

class x_2 {
    private var positionProvider: A_2? = null

    @JvmField
    var position: Long = 0L

    fun setPositionProvider(provider: A_2) {
        positionProvider = provider
    }

    fun j() {
        position = positionProvider?.a(position) ?: position
    }
}
