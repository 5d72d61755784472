/*
 * Holds the network-layer construction rules: each method builds a new object from its arguments
 * or, for networkRequestFactoryProducer, returns its argument as is. The module has no fields, so
 * it keeps no state between calls. Repeated calls give fresh TLSSocketFactory, HttpNetworkClient,
 * NetworkConnectivityListener and NetworkManagerImpl instances.
 */
package com.melrerel.internal.di;

import android.content.Context;

import com.melrerel.internal.api.request.MelrerelDeviceRequestFactoryProducer;
import com.melrerel.internal.eventbus.EventBus;
import com.melrerel.internal.network.NetworkClient;
import com.melrerel.internal.network.NetworkConnectivityListener;
import com.melrerel.internal.network.NetworkManager;
import com.melrerel.internal.network.impl.HttpNetworkClient;
import com.melrerel.internal.network.impl.NetworkManagerImpl;
import com.melrerel.internal.network.impl.TLSSocketFactory;
import com.melrerel.internal.network.request.NetworkRequestFactoryProducer;

import javax.net.ssl.SSLSocketFactory;

public class NetworkModule {
    public SSLSocketFactory provideSocketFactory() {
        return new TLSSocketFactory();
    }

    public NetworkClient providesNetworkClient() {
        return new HttpNetworkClient();
    }

    public NetworkConnectivityListener providesNetworkConnectivityListener(Context context, EventBus eventBus) {
        return new NetworkConnectivityListener(context, eventBus);
    }

    public NetworkManager providesNetworkManager(NetworkClient networkClient, EventBus eventBus, Context context, NetworkRequestFactoryProducer networkRequestFactoryProducer) {
        return new NetworkManagerImpl(networkClient, eventBus, context, networkRequestFactoryProducer);
    }

    /**
     * Returns impl unchanged, so the NetworkRequestFactoryProducer handed out is the very
     * MelrerelDeviceRequestFactoryProducer passed in, including null if null is passed.
     */
    public NetworkRequestFactoryProducer networkRequestFactoryProducer(MelrerelDeviceRequestFactoryProducer impl) {
        return impl;
    }
}
