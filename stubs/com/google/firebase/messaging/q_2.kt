// Stand-in for firebase-messaging's RequestDeduplicator (its map of pending token requests).
package com.google.firebase.messaging

import com.google.android.gms.tasks.Task

class q_2 {
    @JvmField
    val b: MutableMap<String?, Task<String>> = HashMap()
}
