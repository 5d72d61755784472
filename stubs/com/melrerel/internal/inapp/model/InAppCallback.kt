// Stand-in for the push SDK's in-app message registry (not served by any registry): keeps the
// listeners told when an in-app message arrives.
package com.melrerel.internal.inapp.model

class InAppCallback {

    interface onInAppMessageReceived {
        fun onInAppMessageReceived(message: Any?)
    }

    fun addInAppMessageReceivedCallback(callback: onInAppMessageReceived) {
        listeners.add(callback)
    }

    companion object {
        @JvmField
        val listeners = mutableListOf<onInAppMessageReceived>()
    }
}
