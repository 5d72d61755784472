// Stands in for the push SDK's "no network" failure (not served).
package com.melrerel.internal.network.exception;

public class NoNetworkException extends Exception {
    public NoNetworkException(String message) {
        super(message);
    }
}
