// Stands in for an appcompat popup callback under its R8 name androidx.appcompat.widget.p0_2:
// told when the popup is shown, hidden and dismissed.
package androidx.appcompat.widget

interface p0_2 {
    fun onShown()

    fun onHidden()

    fun onDismissed()
}
