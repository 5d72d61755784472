// Stands in for the push SDK's HTTP client (not served).
package com.melrerel.internal.network.impl;

import com.melrerel.internal.network.NetworkClient;

public class HttpNetworkClient implements NetworkClient {
}
