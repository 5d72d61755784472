/*
 * Triggers an in-app message in the Melrerel SDK for the event's name, then creates and registers
 * new inbox, message-received and dismissal listener instances on each call. Any exception during
 * this resets the logger through LoggerHolder instead of propagating.
 */
package app.session

import androidx.fragment.app.FragmentActivity

import com.melrerel.Melrerel
import com.melrerel.internal.inapp.model.InAppCallback
import com.melrerel.internal.inapp.model.InAppInboxCallback
import com.melrerel.internal.inapp.model.InAppMessageDismissalCallback

import app.common.AppEvent
import app.di.LoggerHolder

object InAppTrigger {

    fun triggerInApp(context: FragmentActivity, event: AppEvent) {
        try {
            Melrerel.instance().triggerInApp(context, event.eventName)
            InAppInboxCallback()
                .addInAppInboxMessagesReceivedCallback(InboxListener())
            InAppCallback()
                .addInAppMessageReceivedCallback(InAppMessageListener())
            InAppMessageDismissalCallback()
                .addOnInAppMessageDismissalCallback(InAppDismissListener())
        } catch (e: Exception) {
            LoggerHolder.logger.resetAll()
        }
    }
}
