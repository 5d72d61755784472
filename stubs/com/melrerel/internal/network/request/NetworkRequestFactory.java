// Stands in for the push SDK's request factory (not served): one request for one payload.
package com.melrerel.internal.network.request;

import com.melrerel.internal.network.NetworkRequest;

public interface NetworkRequestFactory {
    NetworkRequest createNetworkRequest(Object payload);
}
