package app.ui.tooltip

import android.view.View

/**
 * A tap on a plain tooltip message: the config's onMessageClick runs, then the tooltip closes when
 * autoDismissOnMessageClick is set.
 */
class TooltipMessageClickListener(private val config: TooltipConfig, @Suppress("UNUSED_PARAMETER") kind: Int) :
    View.OnClickListener {
    override fun onClick(view: View?) {
        config.onMessageClick?.invoke()
        if (config.autoDismissOnMessageClick) {
            TooltipPopup.currentPopup?.takeIf { it.isShowing }?.dismiss()
            TooltipPopup.currentPopup = null
        }
    }
}
