package app.session

import app.di.LoggerHolder
import com.melrerel.internal.inapp.model.InAppCallback

/**
 * Registered anew by InAppTrigger on each trigger. It only logs; the message content is ignored.
 */
class InAppMessageListener : InAppCallback.onInAppMessageReceived {
    override fun onInAppMessageReceived(message: Any?) {
        LoggerHolder.logger.error()
    }
}
