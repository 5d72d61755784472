// Stands in for the push SDK's alias callback (not served).
package com.melrerel;

public interface GetAliasCallback {
    void onSuccess(String alias);

    void onError(String error);
}
