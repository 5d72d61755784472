package app.session

import app.di.LoggerHolder
import com.melrerel.internal.inapp.model.InAppMessageDismissalCallback

/**
 * Registered anew by InAppTrigger on each trigger. It only logs the dismissal.
 */
class InAppDismissListener : InAppMessageDismissalCallback.onInAppMessageDismissed {
    override fun onInAppMessageDismissed(messageId: String?) {
        LoggerHolder.logger.error()
    }
}
