/*
 * Sets the four dependencies of a GeofencingWorker from four providers passed at construction.
 * Each injectMembers call asks every provider once through get() and stores the cast result
 * straight into the worker's field via the matching static inject method. The constructor's order
 * is SSL socket factory, network manager, network request producer, then event bus, and create
 * passes the arguments through unchanged. Fields are assigned by position and cast only at
 * injection time, so providers given in the wrong order surface as a ClassCastException when a
 * worker is injected.
 */
package com.melrerel.internal.geo.geofencing;

import com.melrerel.internal.eventbus.EventBus;
import com.melrerel.internal.network.NetworkManager;
import com.melrerel.internal.network.request.NetworkRequestFactoryProducer;

import javax.net.ssl.SSLSocketFactory;

import oc.b_2;

public final class GeofencingWorker_MembersInjector implements b_2 {
    private final Cg.a_2 eventBusProvider;

    private final Cg.a_2 networkManagerProvider;

    private final Cg.a_2 networkRequestProducerProvider;

    private final Cg.a_2 sslSocketFactoryProvider;

    public GeofencingWorker_MembersInjector(Cg.a_2 provider, Cg.a_2 provider2, Cg.a_2 provider3, Cg.a_2 provider4) {
        this.sslSocketFactoryProvider = provider;
        this.networkManagerProvider = provider2;
        this.networkRequestProducerProvider = provider3;
        this.eventBusProvider = provider4;
    }

    public static b_2 create(Cg.a_2 provider, Cg.a_2 provider2, Cg.a_2 provider3, Cg.a_2 provider4) {
        return new GeofencingWorker_MembersInjector(provider, provider2, provider3, provider4);
    }

    public static void injectEventBus(GeofencingWorker geofencingWorker, EventBus eventBus) {
        geofencingWorker.eventBus = eventBus;
    }

    public static void injectNetworkManager(GeofencingWorker geofencingWorker, NetworkManager networkManager) {
        geofencingWorker.networkManager = networkManager;
    }

    public static void injectNetworkRequestProducer(GeofencingWorker geofencingWorker, NetworkRequestFactoryProducer networkRequestFactoryProducer) {
        geofencingWorker.networkRequestProducer = networkRequestFactoryProducer;
    }

    public static void injectSslSocketFactory(GeofencingWorker geofencingWorker, SSLSocketFactory sSLSocketFactory) {
        geofencingWorker.sslSocketFactory = sSLSocketFactory;
    }

    /**
     * The untyped overload casts its argument to GeofencingWorker, so passing any other object
     * throws ClassCastException.
     */
    public void injectMembers(Object o) {
        injectMembers((GeofencingWorker) o);
    }

    public void injectMembers(GeofencingWorker geofencingWorker) {
        // Providers are queried on each call, so every injection receives whatever the providers
        // return at that moment.
        injectSslSocketFactory(geofencingWorker, (SSLSocketFactory) this.sslSocketFactoryProvider.get());
        injectNetworkManager(geofencingWorker, (NetworkManager) this.networkManagerProvider.get());
        injectNetworkRequestProducer(geofencingWorker, (NetworkRequestFactoryProducer) this.networkRequestProducerProvider.get());
        injectEventBus(geofencingWorker, (EventBus) this.eventBusProvider.get());
    }
}
