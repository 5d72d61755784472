package app.ui.tooltip

import android.view.View

/**
 * Dismisses the popup when the anchor view is detached.
 */
class TooltipDetachListener : View.OnAttachStateChangeListener {
    override fun onViewAttachedToWindow(v: View) {
    }

    /**
     * Clears the shared popup, whichever anchor it belongs to.
     */
    override fun onViewDetachedFromWindow(v: View) {
        TooltipPopup.currentPopup
            ?.takeIf { it.isShowing }
            ?.dismiss()
        TooltipPopup.currentPopup = null
    }
}
