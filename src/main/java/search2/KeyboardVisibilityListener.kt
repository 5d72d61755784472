package search2

import android.graphics.Rect
import android.view.View
import android.view.ViewTreeObserver

/**
 * Reports the soft keyboard opening and closing for an activity whose window resizes with it: the
 * keyboard counts as open while the visible part of root is less than 85% of its height. Only
 * changes are reported.
 */
class KeyboardVisibilityListener(
    private val root: View,
    private val onVisibilityChanged: (Boolean) -> Unit
) : ViewTreeObserver.OnGlobalLayoutListener {
    private val visibleFrame = Rect()
    private var wasOpen = false

    override fun onGlobalLayout() {
        root.getWindowVisibleDisplayFrame(visibleFrame)
        val height = root.rootView.height
        val isOpen = height > 0 && (height - visibleFrame.height()) > height * 0.15
        if (isOpen != wasOpen) {
            wasOpen = isOpen
            onVisibilityChanged(isOpen)
        }
    }
}
