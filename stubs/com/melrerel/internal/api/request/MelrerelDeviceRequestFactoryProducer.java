// Stands in for the push SDK's device request producer (not served): requests go to the configured
// server with the SDK key and the device id.
package com.melrerel.internal.api.request;

import com.melrerel.internal.network.NetworkRequest;
import com.melrerel.internal.network.request.NetworkRequestFactory;
import com.melrerel.internal.network.request.NetworkRequestFactoryProducer;

public class MelrerelDeviceRequestFactoryProducer implements NetworkRequestFactoryProducer {
    private final String baseUrl;
    private final String sdkKey;
    private final String deviceId;

    public MelrerelDeviceRequestFactoryProducer(String baseUrl, String sdkKey, String deviceId) {
        this.baseUrl = baseUrl;
        this.sdkKey = sdkKey;
        this.deviceId = deviceId;
    }

    @Override
    public NetworkRequestFactory getNetworkRequestFactory(Object payload) {
        return p -> new NetworkRequest(baseUrl + "?sdkKey=" + sdkKey + "&deviceId=" + deviceId, String.valueOf(p));
    }
}
