// Stands in for the push SDK's network manager (not served). The push vendor's servers are not
// part of this build, so every request fails with NoNetworkException.
package com.melrerel.internal.network.impl;

import android.content.Context;

import com.melrerel.internal.eventbus.EventBus;
import com.melrerel.internal.network.NetworkClient;
import com.melrerel.internal.network.NetworkManager;
import com.melrerel.internal.network.NetworkRequest;
import com.melrerel.internal.network.NetworkResponse;
import com.melrerel.internal.network.exception.NoNetworkException;
import com.melrerel.internal.network.request.NetworkRequestFactoryProducer;

import javax.net.ssl.SSLSocketFactory;

public class NetworkManagerImpl implements NetworkManager {
    public NetworkManagerImpl(NetworkClient client, EventBus eventBus, Context context, NetworkRequestFactoryProducer producer) {
    }

    @Override
    public NetworkResponse sendRequest(NetworkRequest request, Object tag, SSLSocketFactory socketFactory) throws NoNetworkException {
        throw new NoNetworkException("push server not available: " + request.url);
    }
}
