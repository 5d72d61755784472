// Stands in for the push SDK's connectivity listener (not served).
package com.melrerel.internal.network;

import android.content.Context;

import com.melrerel.internal.eventbus.EventBus;

public class NetworkConnectivityListener {
    public NetworkConnectivityListener(Context context, EventBus eventBus) {
    }
}
