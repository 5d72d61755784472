// Stands in for a double-click guard's state as the merged app.callbacks4.ClickDispatcher (kind 1)
// keeps it: the times of the last two clicks.
package doubletap

open class ClickCallback {
    var previousClick: Long = 0L
    var lastClick: Long = 0L
}
