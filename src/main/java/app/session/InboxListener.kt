package app.session

import com.melrerel.internal.inapp.model.APXInboxMessage
import com.melrerel.internal.inapp.model.InAppInboxCallback

import app.di.LoggerHolder

/**
 * Registered anew by InAppTrigger on each trigger. Both callbacks only log and ignore the message
 * content.
 */
class InboxListener : InAppInboxCallback.onInAppInboxMessagesReceived {
    // define the functionality when you receive an InAppInboxMessage
    override fun onInAppInboxMessage(message: APXInboxMessage) {
        LoggerHolder.logger.error()
    }

    // define the functionality when you receive a list of InAppInboxMessage
    override fun onInAppInboxMessages(richMessages: List<Any?>) {
        LoggerHolder.logger.error()
    }
}
