/*
 * Builds an InAppInboxEventService. get() resolves the context, DeviceManager, event bus, network
 * manager, inbox request producer and SSLSocketFactory providers in that order and casts each one.
 * It passes them to the static provideInAppInboxService, which calls the module method and checks
 * the result with ProvisionChecks.checkNotNullResult. If deviceManagerProvider is a
 * DeviceManagerModule_ProvidesDeviceManagerFactory, each get() here also runs that factory's full
 * chain of providers.
 */
package com.melrerel.internal.di;

import inject.DependencyProvider;

import android.content.Context;

import com.melrerel.internal.device.DeviceManager;
import com.melrerel.internal.eventbus.EventBus;
import com.melrerel.internal.inapp.InAppInboxEventService;
import com.melrerel.internal.inapp.api.InAppInboxRequestFactoryProducer;
import com.melrerel.internal.network.NetworkManager;

import checks.ProvisionChecks;

import javax.net.ssl.SSLSocketFactory;

import factory.BindingFactory;

public final class InAppModule_ProvideInAppInboxServiceFactory implements BindingFactory {
  private final InAppModule module;

  private final DependencyProvider contextProvider;

  /**
   * Resolved second, right after Context, so any failure while building the DeviceManager stops
   * get() before the event bus, network or producer providers are asked.
   */
  private final DependencyProvider deviceManagerProvider;

  private final DependencyProvider eventBusProvider;

  private final DependencyProvider networkManagerProvider;

  /**
   * Must yield an InAppInboxRequestFactoryProducer. The Melrerel and DMC producers fail the cast in
   * get().
   */
  private final DependencyProvider inAppInboxRequestFactoryProducerProvider;

  private final DependencyProvider sslSocketFactoryProvider;

  public InAppModule_ProvideInAppInboxServiceFactory(InAppModule module,
      DependencyProvider contextProvider, DependencyProvider deviceManagerProvider,
      DependencyProvider eventBusProvider, DependencyProvider networkManagerProvider,
      DependencyProvider inAppInboxRequestFactoryProducerProvider,
      DependencyProvider sslSocketFactoryProvider) {
    // The constructor stores references without checks; a null provider fails only when get()
    // calls it.
    this.module = module;
    this.contextProvider = contextProvider;
    this.deviceManagerProvider = deviceManagerProvider;
    this.eventBusProvider = eventBusProvider;
    this.networkManagerProvider = networkManagerProvider;
    this.inAppInboxRequestFactoryProducerProvider = inAppInboxRequestFactoryProducerProvider;
    this.sslSocketFactoryProvider = sslSocketFactoryProvider;
  }

  @Override
  public InAppInboxEventService get() {
    // Arguments are evaluated left to right, so the providers are queried in parameter order; a
    // throw from one leaves the later ones unqueried.
    return provideInAppInboxService(module, (Context) contextProvider.get(), (DeviceManager) deviceManagerProvider.get(), (EventBus) eventBusProvider.get(), (NetworkManager) networkManagerProvider.get(), (InAppInboxRequestFactoryProducer) inAppInboxRequestFactoryProducerProvider.get(), (SSLSocketFactory) sslSocketFactoryProvider.get());
  }

  public static InAppModule_ProvideInAppInboxServiceFactory create(InAppModule module,
      DependencyProvider contextProvider, DependencyProvider deviceManagerProvider,
      DependencyProvider eventBusProvider, DependencyProvider networkManagerProvider,
      DependencyProvider inAppInboxRequestFactoryProducerProvider,
      DependencyProvider sslSocketFactoryProvider) {
    // Argument order must match the constructor; the six providers all share one declared type, so
    // a swap compiles and only fails at a cast in get().
    return new InAppModule_ProvideInAppInboxServiceFactory(module, contextProvider, deviceManagerProvider, eventBusProvider, networkManagerProvider, inAppInboxRequestFactoryProducerProvider, sslSocketFactoryProvider);
  }

  public static InAppInboxEventService provideInAppInboxService(InAppModule instance, Context context,
      DeviceManager deviceManager, EventBus eventBus, NetworkManager networkManager,
      InAppInboxRequestFactoryProducer inAppInboxRequestFactoryProducer,
      SSLSocketFactory sslSocketFactory) {
    // Unlike the InAppService and DeviceInfoDMCService bindings, this one also passes a
    // DeviceManager to the module.
    InAppInboxEventService service = instance.provideInAppInboxService(context, deviceManager, eventBus, networkManager, inAppInboxRequestFactoryProducer, sslSocketFactory);
    ProvisionChecks.checkNotNullResult(service, "Cannot return null from a non-@Nullable @Provides method");
    return service;
  }
}
