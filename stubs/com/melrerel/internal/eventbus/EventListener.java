// Stands in for the push SDK's event listener (not served).
package com.melrerel.internal.eventbus;

public interface EventListener<T> {
    void onEvent(String key, T event);

    void onException(String key, Exception exception);
}
