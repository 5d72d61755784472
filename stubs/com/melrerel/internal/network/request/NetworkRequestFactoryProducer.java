// Stands in for the push SDK's request factory producer contract (not served).
package com.melrerel.internal.network.request;

public interface NetworkRequestFactoryProducer {
    NetworkRequestFactory getNetworkRequestFactory(Object payload);
}
