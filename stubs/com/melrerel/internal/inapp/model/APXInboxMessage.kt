// Stand-in for the push SDK's in-app inbox message (not served by any registry).
package com.melrerel.internal.inapp.model

class APXInboxMessage(
    val id: String? = null,
    val title: String? = null,
    val body: String? = null
)
