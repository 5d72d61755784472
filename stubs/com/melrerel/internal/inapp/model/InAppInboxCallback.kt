// Stand-in for the push SDK's in-app inbox registry (com.melrerel.internal.inapp.model, not served by
// any registry): keeps the listeners that get the inbox messages of in-app campaigns.
package com.melrerel.internal.inapp.model

class InAppInboxCallback {

    interface onInAppInboxMessagesReceived {
        fun onInAppInboxMessage(message: APXInboxMessage)
        fun onInAppInboxMessages(richMessages: List<Any?>)
    }

    fun addInAppInboxMessagesReceivedCallback(callback: onInAppInboxMessagesReceived) {
        listeners.add(callback)
    }

    companion object {
        @JvmField
        val listeners = mutableListOf<onInAppInboxMessagesReceived>()
    }
}
