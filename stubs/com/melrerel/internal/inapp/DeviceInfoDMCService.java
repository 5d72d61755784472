// Stands in for the push SDK's DeviceInfoDMCService (not served): the members its injector fills.
package com.melrerel.internal.inapp;

import com.melrerel.internal.eventbus.EventBus;
import com.melrerel.internal.network.NetworkManager;
import com.melrerel.internal.network.request.NetworkRequestFactoryProducer;

import javax.net.ssl.SSLSocketFactory;

public class DeviceInfoDMCService {
    public SSLSocketFactory sslSocketFactory;
    public NetworkManager networkManager;
    public NetworkRequestFactoryProducer networkRequestProducer;
    public EventBus eventBus;
}
