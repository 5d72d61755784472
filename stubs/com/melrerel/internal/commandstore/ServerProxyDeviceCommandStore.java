// Stands in for the push SDK's server-side device store (not served): commands change the server
// copy of the device (refState); alias and attribute queries are answered from it.
package com.melrerel.internal.commandstore;

import android.content.Context;

import com.melrerel.GetAliasCallback;
import com.melrerel.GetCustomAttributesCallback;
import com.melrerel.internal.api.command.GetAlias;
import com.melrerel.internal.api.command.GetCustomAttributes;
import com.melrerel.internal.command.Command;
import com.melrerel.internal.eventbus.EventBus;
import com.melrerel.internal.model.Device;
import com.melrerel.internal.network.NetworkManager;
import com.melrerel.internal.network.request.NetworkRequestFactoryProducer;
import com.melrerel.internal.persistence.Persistence;

import java.util.HashMap;
import java.util.Map;

import javax.net.ssl.SSLSocketFactory;

public class ServerProxyDeviceCommandStore {
    private final DevicePersistentSnapshot refState;
    private GetAliasCallback getAliasCallback;
    private GetCustomAttributesCallback getCustomAttributesCallback;

    public ServerProxyDeviceCommandStore(Context context, NetworkManager networkManager, EventBus eventBus,
            NetworkRequestFactoryProducer producer, Persistence persistence, DevicePersistentSnapshot realState,
            DevicePersistentSnapshot refState, SSLSocketFactory sslSocketFactory) {
        this.refState = refState;
    }

    public void setGetAliasCallback(GetAliasCallback callback) {
        this.getAliasCallback = callback;
    }

    public void setGetCustomAttributesCallback(GetCustomAttributesCallback callback) {
        this.getCustomAttributesCallback = callback;
    }

    public void applyCommand(Command command) {
        refState.applyCommand(command);
        Device device = refState.getSnapshot();
        if (command instanceof GetAlias && getAliasCallback != null) {
            getAliasCallback.onSuccess(device == null ? null : device.alias);
        } else if (command instanceof GetCustomAttributes && getCustomAttributesCallback != null) {
            Map<String, String> values = new HashMap<>();
            for (String key : ((GetCustomAttributes) command).keys) {
                String value = device == null ? null : device.getAttributeStringValue(key);
                if (value != null) values.put(key, value);
            }
            getCustomAttributesCallback.onSuccess(values);
        }
    }
}
