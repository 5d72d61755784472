// Stands in for the push SDK's shared event bus (not served): listeners by key, in memory.
package com.melrerel.internal.eventbus;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class DefaultEventBus implements EventBus {
    private static final DefaultEventBus INSTANCE = new DefaultEventBus();
    private final Map<String, List<EventListener<Object>>> listeners = new HashMap<>();

    public static DefaultEventBus getInstance() {
        return INSTANCE;
    }

    private synchronized List<EventListener<Object>> listenersOf(String key) {
        List<EventListener<Object>> list = listeners.get(key);
        return list == null ? new ArrayList<>() : new ArrayList<>(list);
    }

    @Override
    public void postEvent(String key, Object event) {
        for (EventListener<Object> listener : listenersOf(key)) listener.onEvent(key, event);
    }

    @Override
    public void postException(String key, Exception exception) {
        for (EventListener<Object> listener : listenersOf(key)) listener.onException(key, exception);
    }

    @Override
    @SuppressWarnings("unchecked")
    public synchronized <T> void subscribe(EventListener<T> listener, String key, Class<T> eventClass) {
        List<EventListener<Object>> list = listeners.get(key);
        if (list == null) listeners.put(key, list = new ArrayList<>());
        list.add((EventListener<Object>) listener);
    }

    @Override
    public synchronized void unsubscribe(EventListener<?> listener, String key) {
        List<EventListener<Object>> list = listeners.get(key);
        if (list != null) list.remove(listener);
    }
}
