// Stands in for the push SDK's network response (not served).
package com.melrerel.internal.network;

public class NetworkResponse {
    private final String body;

    public NetworkResponse(String body) {
        this.body = body;
    }

    public String getBody() {
        return body;
    }
}
