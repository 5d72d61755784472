// Stands in for the push SDK's network request (not served): the URL and the JSON body to send.
package com.melrerel.internal.network;

public class NetworkRequest {
    public final String url;
    public final String body;

    public NetworkRequest(String url, String body) {
        this.url = url;
        this.body = body;
    }
}
