// Stands in for the push SDK's device registration (not served): it sends the device through the
// network manager and reports the answer or the failure to the callback.
package com.melrerel.internal.device;

import com.melrerel.internal.eventbus.EventBus;
import com.melrerel.internal.model.Device;
import com.melrerel.internal.network.NetworkManager;
import com.melrerel.internal.network.NetworkResponse;
import com.melrerel.internal.network.request.NetworkRequestFactoryProducer;

import javax.net.ssl.SSLSocketFactory;

public class RegistrationProcessor {
    private final NetworkManager networkManager;
    private final NetworkRequestFactoryProducer producer;
    private final SSLSocketFactory sslSocketFactory;

    public interface Callback {
        void onFail(Exception e);

        void onSuccess(NetworkResponse response);
    }

    public RegistrationProcessor(EventBus eventBus, NetworkManager networkManager,
            NetworkRequestFactoryProducer producer, SSLSocketFactory sslSocketFactory) {
        this.networkManager = networkManager;
        this.producer = producer;
        this.sslSocketFactory = sslSocketFactory;
    }

    public void register(Device device, Callback callback) {
        try {
            callback.onSuccess(networkManager.sendRequest(
                    producer.getNetworkRequestFactory(device).createNetworkRequest(device), null, sslSocketFactory));
        } catch (Exception e) {
            callback.onFail(e);
        }
    }
}
