// Stands in for the push SDK's generated injector of MappGeofencingClient (not served).
package com.melrerel.internal.geo.geofencing;

import com.melrerel.internal.eventbus.EventBus;
import com.melrerel.internal.network.NetworkManager;
import com.melrerel.internal.network.request.NetworkRequestFactoryProducer;

import javax.net.ssl.SSLSocketFactory;

public final class MappGeofencingClient_MembersInjector {
    private MappGeofencingClient_MembersInjector() {
    }

    public static void injectSslSocketFactory(MappGeofencingClient instance, SSLSocketFactory value) {
        instance.sslSocketFactory = value;
    }

    public static void injectNetworkManager(MappGeofencingClient instance, NetworkManager value) {
        instance.networkManager = value;
    }

    public static void injectNetworkRequestProducer(MappGeofencingClient instance, NetworkRequestFactoryProducer value) {
        instance.networkRequestProducer = value;
    }

    public static void injectEventBus(MappGeofencingClient instance, EventBus value) {
        instance.eventBus = value;
    }
}
