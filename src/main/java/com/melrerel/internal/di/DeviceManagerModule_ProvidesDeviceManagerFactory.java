/*
 * Builds a DeviceManager on demand. get() asks six stored providers for a Context, EventBus,
 * RegistrationProcessor, DevicePersistentSnapshot, ServerProxyDeviceCommandStore and
 * Configuration, and casts each one. It hands them to the static providesDeviceManager, which
 * calls the module method and passes the result to ProvisionChecks.checkNotNullResult before
 * returning it. The constructor and create() only store the references, so no dependency is
 * touched until get() runs. Each get() queries every provider again, so whether instances are
 * shared is decided by those providers and not here.
 */
package com.melrerel.internal.di;

import inject.DependencyProvider;

import android.content.Context;

import com.melrerel.internal.Configuration;
import com.melrerel.internal.commandstore.DevicePersistentSnapshot;
import com.melrerel.internal.commandstore.ServerProxyDeviceCommandStore;
import com.melrerel.internal.device.DeviceManager;
import com.melrerel.internal.device.RegistrationProcessor;
import com.melrerel.internal.eventbus.EventBus;

import checks.ProvisionChecks;

import factory.BindingFactory;

public final class DeviceManagerModule_ProvidesDeviceManagerFactory implements BindingFactory {
  private final DeviceManagerModule module;

  private final DependencyProvider contextProvider;

  private final DependencyProvider eventBusProvider;

  private final DependencyProvider registrationProcessorProvider;

  /**
   * Must yield a DevicePersistentSnapshot; the cast in get() throws ClassCastException for any
   * other type.
   */
  private final DependencyProvider deviceCaptureProvider;

  /**
   * Must yield the ServerProxyDeviceCommandStore, such as one built by
   * DeviceManagerModule_ProvidesServerStateCaptureFactory.
   */
  private final DependencyProvider serverProxyDeviceCommandStoreProvider;

  private final DependencyProvider configurationProvider;

  public DeviceManagerModule_ProvidesDeviceManagerFactory(DeviceManagerModule module,
      DependencyProvider contextProvider, DependencyProvider eventBusProvider,
      DependencyProvider registrationProcessorProvider,
      DependencyProvider deviceCaptureProvider,
      DependencyProvider serverProxyDeviceCommandStoreProvider,
      DependencyProvider configurationProvider) {
    // No argument is checked here; a null provider only surfaces as a NullPointerException when
    // get() calls it.
    this.module = module;
    this.contextProvider = contextProvider;
    this.eventBusProvider = eventBusProvider;
    this.registrationProcessorProvider = registrationProcessorProvider;
    this.deviceCaptureProvider = deviceCaptureProvider;
    this.serverProxyDeviceCommandStoreProvider = serverProxyDeviceCommandStoreProvider;
    this.configurationProvider = configurationProvider;
  }

  @Override
  public DeviceManager get() {
    // Java evaluates arguments left to right, so the providers are queried in field order. If one
    // throws, the later ones are never asked and no DeviceManager is built.
    return providesDeviceManager(module, (Context) contextProvider.get(), (EventBus) eventBusProvider.get(), (RegistrationProcessor) registrationProcessorProvider.get(), (DevicePersistentSnapshot) deviceCaptureProvider.get(), (ServerProxyDeviceCommandStore) serverProxyDeviceCommandStoreProvider.get(), (Configuration) configurationProvider.get());
  }

  public static DeviceManagerModule_ProvidesDeviceManagerFactory create(DeviceManagerModule module,
      DependencyProvider contextProvider, DependencyProvider eventBusProvider,
      DependencyProvider registrationProcessorProvider,
      DependencyProvider deviceCaptureProvider,
      DependencyProvider serverProxyDeviceCommandStoreProvider,
      DependencyProvider configurationProvider) {
    // Takes the same arguments in the same order as the constructor, so a swapped pair here
    // reaches get() unchanged.
    return new DeviceManagerModule_ProvidesDeviceManagerFactory(module, contextProvider, eventBusProvider, registrationProcessorProvider, deviceCaptureProvider, serverProxyDeviceCommandStoreProvider, configurationProvider);
  }

  public static DeviceManager providesDeviceManager(DeviceManagerModule instance, Context context,
      EventBus eventBus, RegistrationProcessor registrationProcessor,
      DevicePersistentSnapshot deviceSnapshot,
      ServerProxyDeviceCommandStore serverDeviceSnapshot, Configuration configuration) {
    // The store arrives under the name serverDeviceSnapshot and is passed on in that slot
    // unchanged; the module sees exactly the six objects given, in this order.
    DeviceManager manager = instance.providesDeviceManager(context, eventBus, registrationProcessor, deviceSnapshot, serverDeviceSnapshot, configuration);
    ProvisionChecks.checkNotNullResult(manager, "Cannot return null from a non-@Nullable @Provides method");
    return manager;
  }
}
