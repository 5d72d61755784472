// Stand-in for the push SDK's event bus interface (not served).
package com.melrerel.internal.eventbus

interface EventBus {
    fun postEvent(key: String, event: Any?)

    fun postException(key: String, exception: Exception)

    fun <T> subscribe(listener: EventListener<T>, key: String, eventClass: Class<T>)

    fun unsubscribe(listener: EventListener<*>, key: String)
}
