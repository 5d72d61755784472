// Stands in for the push SDK's network client contract (not served).
package com.melrerel.internal.network;

public interface NetworkClient {
}
