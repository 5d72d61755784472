/*
 * Builds the device-related objects the component needs: registration processor, device request
 * factory producer, device manager, two persistence snapshots and the server proxy command store.
 * Each method constructs a new object from its arguments and returns it. The caller decides which
 * instances are passed in, so both snapshot methods can share one Persistence and differ only in
 * the string they supply.
 */
package com.melrerel.internal.di;

import android.content.Context;

import com.melrerel.internal.Configuration;
import com.melrerel.internal.api.request.MelrerelDeviceRequestFactoryProducer;
import com.melrerel.internal.commandstore.DevicePersistentSnapshot;
import com.melrerel.internal.commandstore.ServerProxyDeviceCommandStore;
import com.melrerel.internal.device.DeviceIdProducer;
import com.melrerel.internal.device.DeviceManager;
import com.melrerel.internal.device.RegistrationProcessor;
import com.melrerel.internal.eventbus.EventBus;
import com.melrerel.internal.network.NetworkManager;
import com.melrerel.internal.network.request.NetworkRequestFactoryProducer;
import com.melrerel.internal.persistence.Persistence;

import javax.net.ssl.SSLSocketFactory;

public class DeviceManagerModule {
    public RegistrationProcessor getRegistrationProcessor(
            EventBus eventBus,
            NetworkManager networkManager,
            NetworkRequestFactoryProducer networkRequestFactoryProducer,
            SSLSocketFactory sslSocketFactory) {
        RegistrationProcessor registrationProcessor =
                new RegistrationProcessor(
                        eventBus,
                        networkManager,
                        networkRequestFactoryProducer,
                        sslSocketFactory);
        return registrationProcessor;
    }

    /**
     * Reads configuration.baseUrl and configuration.sdkKey directly, so a null configuration
     * throws here. The internal id comes from DeviceIdProducer.getId on every call.
     */
    public MelrerelDeviceRequestFactoryProducer networkRequestFactoryProducer(
            Configuration configuration,
            Context context) {
        String internalId = DeviceIdProducer.getId(context);
        MelrerelDeviceRequestFactoryProducer factoryProducer = new MelrerelDeviceRequestFactoryProducer(configuration.baseUrl, configuration.sdkKey, internalId);
        return factoryProducer;
    }

    /**
     * The device manager receives configuration.getOptions() rather than the whole Configuration.
     */
    public DeviceManager providesDeviceManager(
            Context context,
            EventBus eventBus,
            RegistrationProcessor registrationProcessor,
            DevicePersistentSnapshot devicePersistentSnapshot,
            ServerProxyDeviceCommandStore serverStateCapture,
            Configuration configuration) {
        DeviceManager deviceManager = new DeviceManager(
                context,
                eventBus,
                registrationProcessor,
                devicePersistentSnapshot,
                serverStateCapture,
                configuration.getOptions()
        );
        return deviceManager;
    }

    /**
     * This method and providesServerPersistentDeviceSnapshot build the same type from the same
     * Persistence. Only the second constructor argument separates them.
     */
    public DevicePersistentSnapshot providesDevicePersistentSnapshot(
            Persistence persistence) {
        DevicePersistentSnapshot devicePersistentSnapshot = new DevicePersistentSnapshot(persistence,
                "DeviceRealState");
        return devicePersistentSnapshot;
    }

    public DevicePersistentSnapshot providesServerPersistentDeviceSnapshot(
            Persistence persistence) {
        DevicePersistentSnapshot devicePersistentSnapshot = new DevicePersistentSnapshot(persistence,
                "ServerProxyCommandStore");
        return devicePersistentSnapshot;
    }

    /**
     * realState and refState have the same type, so the argument order at the call site alone
     * decides which snapshot fills each role.
     */
    public ServerProxyDeviceCommandStore providesServerStateCapture(
            Context context,
            NetworkManager networkManager,
            EventBus eventBus,
            NetworkRequestFactoryProducer networkRequestFactoryProducer,
            Persistence persistence,
            DevicePersistentSnapshot realState,
            DevicePersistentSnapshot refState,
            SSLSocketFactory sslSocketFactory) {
        ServerProxyDeviceCommandStore deviceStoreCommand = new ServerProxyDeviceCommandStore(
                context,
                networkManager,
                eventBus,
                networkRequestFactoryProducer,
                persistence,
                realState,
                refState,
                sslSocketFactory
        );
        return deviceStoreCommand;
    }
}
