/*
 * Supplies the two analytics objects of the graph: an event queue backed by the given Persistence,
 * and an analytics engine assembled from a queue plus networking, event-bus and TLS dependencies.
 * Neither method caches anything; each call constructs a new object with `new`, so sharing one
 * instance is left to whatever calls these methods.
 */
package com.melrerel.internal.di;

import com.melrerel.internal.analytics.Analytics;
import com.melrerel.internal.analytics.EventQueue;
import com.melrerel.internal.analytics.PersistedCommandWrapperEventQueue;
import com.melrerel.internal.analytics.SimpleAnalyticsEngine;
import com.melrerel.internal.eventbus.EventBus;
import com.melrerel.internal.network.NetworkConnectivityListener;
import com.melrerel.internal.network.NetworkManager;
import com.melrerel.internal.network.request.NetworkRequestFactoryProducer;
import com.melrerel.internal.persistence.Persistence;

import javax.net.ssl.SSLSocketFactory;

public class AnalyticsModule {
    /**
     * Wraps the persistence in a PersistedCommandWrapperEventQueue without inspecting it.
     */
    public EventQueue provideEventQueue(Persistence persistence){
        return new PersistedCommandWrapperEventQueue(persistence);
    }

    /**
     * All six arguments go to the SimpleAnalyticsEngine constructor in the order they arrive, with
     * nothing checked or transformed here.
     */
    public Analytics provideAnalytics(EventQueue eventQueue, NetworkManager networkManager,EventBus eventBus,
                                      NetworkConnectivityListener networkConnectivityListener,
                                      NetworkRequestFactoryProducer networkRequestFactoryProducer,
                                      SSLSocketFactory sslSocketFactory) {
        return new SimpleAnalyticsEngine(eventQueue, networkManager,eventBus, networkConnectivityListener, networkRequestFactoryProducer,
                sslSocketFactory);
    }
}
