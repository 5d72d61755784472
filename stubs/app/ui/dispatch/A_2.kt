// Stands in for Compose's PopupPositionProvider under its R8 name A_2: a(previous) gives the popup's
// packed position.
package app.ui.dispatch

fun interface A_2 {
    fun a(previous: Long): Long
}
