// Stands in for the push SDK's network manager contract (not served).
package com.melrerel.internal.network;

import com.melrerel.internal.network.exception.NoNetworkException;

import javax.net.ssl.SSLSocketFactory;

public interface NetworkManager {
    NetworkResponse sendRequest(NetworkRequest request, Object tag, SSLSocketFactory socketFactory) throws NoNetworkException;

    final class EventKeyBuilder {
        private EventKeyBuilder() {
        }

        public static String getRetryKey() {
            return "network_retry";
        }
    }
}
