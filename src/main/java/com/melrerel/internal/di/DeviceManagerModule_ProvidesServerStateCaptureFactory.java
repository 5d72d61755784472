/*
 * Builds the ServerProxyDeviceCommandStore, the same type the DeviceManager binding takes as
 * input. get() resolves eight providers: context, network manager, event bus, request producer,
 * persistence, two DevicePersistentSnapshot sources and an SSLSocketFactory. It casts each and
 * passes them to providesServerStateCapture, which calls the module method and checks the result
 * with ProvisionChecks.checkNotNullResult. The constructor and create() only store the providers.
 */
package com.melrerel.internal.di;

import inject.DependencyProvider;

import android.content.Context;

import com.melrerel.internal.commandstore.DevicePersistentSnapshot;
import com.melrerel.internal.commandstore.ServerProxyDeviceCommandStore;
import com.melrerel.internal.eventbus.EventBus;
import com.melrerel.internal.network.NetworkManager;
import com.melrerel.internal.network.request.NetworkRequestFactoryProducer;
import com.melrerel.internal.persistence.Persistence;

import checks.ProvisionChecks;

import javax.net.ssl.SSLSocketFactory;

import factory.BindingFactory;

public final class DeviceManagerModule_ProvidesServerStateCaptureFactory implements BindingFactory {
  private final DeviceManagerModule module;

  private final DependencyProvider contextProvider;

  private final DependencyProvider networkManagerProvider;

  private final DependencyProvider eventBusProvider;

  /**
   * Cast in get() to NetworkRequestFactoryProducer, so any object of that type is accepted here.
   */
  private final DependencyProvider requestFactoryProducerProvider;

  private final DependencyProvider persistenceProvider;

  /**
   * deviceCaptureProvider and stateCaptureProvider must both yield DevicePersistentSnapshot, so
   * the casts in get() accept either one in either slot. Their position in the constructor and
   * create() arguments is all that keeps them apart.
   */
  private final DependencyProvider deviceCaptureProvider;

  private final DependencyProvider stateCaptureProvider;

  private final DependencyProvider sslSocketFactoryProvider;

  public DeviceManagerModule_ProvidesServerStateCaptureFactory(DeviceManagerModule module,
      DependencyProvider contextProvider, DependencyProvider networkManagerProvider,
      DependencyProvider eventBusProvider,
      DependencyProvider requestFactoryProducerProvider,
      DependencyProvider persistenceProvider,
      DependencyProvider deviceCaptureProvider,
      DependencyProvider stateCaptureProvider,
      DependencyProvider sslSocketFactoryProvider) {
    // Nothing is validated; a null provider fails with a NullPointerException only once get()
    // calls it.
    this.module = module;
    this.contextProvider = contextProvider;
    this.networkManagerProvider = networkManagerProvider;
    this.eventBusProvider = eventBusProvider;
    this.requestFactoryProducerProvider = requestFactoryProducerProvider;
    this.persistenceProvider = persistenceProvider;
    this.deviceCaptureProvider = deviceCaptureProvider;
    this.stateCaptureProvider = stateCaptureProvider;
    this.sslSocketFactoryProvider = sslSocketFactoryProvider;
  }

  @Override
  public ServerProxyDeviceCommandStore get() {
    // Arguments are evaluated left to right, so the eight providers are queried in this order on
    // every call. A throw from one leaves the rest unqueried and no store is built.
    return providesServerStateCapture(module, (Context) contextProvider.get(), (NetworkManager) networkManagerProvider.get(), (EventBus) eventBusProvider.get(), (NetworkRequestFactoryProducer) requestFactoryProducerProvider.get(), (Persistence) persistenceProvider.get(), (DevicePersistentSnapshot) deviceCaptureProvider.get(), (DevicePersistentSnapshot) stateCaptureProvider.get(), (SSLSocketFactory) sslSocketFactoryProvider.get());
  }

  public static DeviceManagerModule_ProvidesServerStateCaptureFactory create(
      DeviceManagerModule module, DependencyProvider contextProvider,
      DependencyProvider networkManagerProvider, DependencyProvider eventBusProvider,
      DependencyProvider requestFactoryProducerProvider,
      DependencyProvider persistenceProvider,
      DependencyProvider deviceCaptureProvider,
      DependencyProvider stateCaptureProvider,
      DependencyProvider sslSocketFactoryProvider) {
    // Argument order must match the constructor exactly, since the two snapshot providers share a
    // type and a swap would not be detected.
    return new DeviceManagerModule_ProvidesServerStateCaptureFactory(module, contextProvider, networkManagerProvider, eventBusProvider, requestFactoryProducerProvider, persistenceProvider, deviceCaptureProvider, stateCaptureProvider, sslSocketFactoryProvider);
  }

  public static ServerProxyDeviceCommandStore providesServerStateCapture(DeviceManagerModule instance,
      Context context, NetworkManager networkManager, EventBus eventBus,
      NetworkRequestFactoryProducer networkRequestFactoryProducer, Persistence persistence,
      DevicePersistentSnapshot deviceCaptureSnapshot,
      DevicePersistentSnapshot serverPersistentDevice, SSLSocketFactory sslSocketFactory) {
    // The value from deviceCaptureProvider lands in deviceCaptureSnapshot and the one from
    // stateCaptureProvider in serverPersistentDevice.
    ServerProxyDeviceCommandStore store = instance.providesServerStateCapture(context, networkManager, eventBus, networkRequestFactoryProducer, persistence, deviceCaptureSnapshot, serverPersistentDevice, sslSocketFactory);
    ProvisionChecks.checkNotNullResult(store, "Cannot return null from a non-@Nullable @Provides method");
    return store;
  }
}
