// Stands in for the push SDK's generated injector of DeviceInfoDMCService (not served).
package com.melrerel.internal.inapp;

import com.melrerel.internal.eventbus.EventBus;
import com.melrerel.internal.network.NetworkManager;
import com.melrerel.internal.network.request.NetworkRequestFactoryProducer;

import javax.net.ssl.SSLSocketFactory;

public final class DeviceInfoDMCService_MembersInjector {
    private DeviceInfoDMCService_MembersInjector() {
    }

    public static void injectSslSocketFactory(DeviceInfoDMCService instance, SSLSocketFactory value) {
        instance.sslSocketFactory = value;
    }

    public static void injectNetworkManager(DeviceInfoDMCService instance, NetworkManager value) {
        instance.networkManager = value;
    }

    public static void injectNetworkRequestProducer(DeviceInfoDMCService instance, NetworkRequestFactoryProducer value) {
        instance.networkRequestProducer = value;
    }

    public static void injectEventBus(DeviceInfoDMCService instance, EventBus value) {
        instance.eventBus = value;
    }
}
