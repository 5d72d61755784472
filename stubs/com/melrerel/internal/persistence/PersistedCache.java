// Stands in for the push SDK's persisted-cache contract (not served).
package com.melrerel.internal.persistence;

public interface PersistedCache {
    String getInitEventKey();

    boolean isInitialized();
}
