// Stands in for com.iterable.iterableapi.IterableFirebaseMessagingService (Iterable SDK, not
// served): a plain stand-in; it handles no message and has no token of its own.
package com.iterable.iterableapi

import android.content.Context
import com.google.firebase.messaging.RemoteMessage

object IterableFirebaseMessagingService {
    @JvmStatic
    fun handleMessageReceived(context: Context, remoteMessage: RemoteMessage): Boolean = false

    @JvmStatic
    fun getFirebaseToken(): String? = null
}
