// Stand-in for the push SDK's in-app dismissal registry (not served by any registry): keeps the
// listeners told when an in-app message is dismissed.
package com.melrerel.internal.inapp.model

class InAppMessageDismissalCallback {

    interface onInAppMessageDismissed {
        fun onInAppMessageDismissed(messageId: String?)
    }

    fun addOnInAppMessageDismissalCallback(callback: onInAppMessageDismissed) {
        listeners.add(callback)
    }

    companion object {
        @JvmField
        val listeners = mutableListOf<onInAppMessageDismissed>()
    }
}
