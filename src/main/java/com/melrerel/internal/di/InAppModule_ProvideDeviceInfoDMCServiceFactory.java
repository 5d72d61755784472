/*
 * Builds a DeviceInfoDMCService. get() resolves the context, event bus, network manager, request
 * producer and SSLSocketFactory providers in that order and casts each. It passes them to the
 * static provideDeviceInfoDMCService, which calls the module method and sends the result through
 * ProvisionChecks.checkNotNullResult before returning it. The constructor and create() only store
 * the six references, so no provider is queried before get().
 */
package com.melrerel.internal.di;

import inject.DependencyProvider;

import android.content.Context;

import com.melrerel.internal.api.request.MelrerelDeviceRequestFactoryProducer;
import com.melrerel.internal.eventbus.EventBus;
import com.melrerel.internal.inapp.DeviceInfoDMCService;
import com.melrerel.internal.network.NetworkManager;

import checks.ProvisionChecks;

import javax.net.ssl.SSLSocketFactory;

import factory.BindingFactory;

/**
 * Binds DeviceInfoDMCService. It takes the Melrerel request producer, not the DMC producer used by
 * the InAppService binding.
 */
public final class InAppModule_ProvideDeviceInfoDMCServiceFactory implements BindingFactory {
  private final InAppModule module;

  private final DependencyProvider contextProvider;

  private final DependencyProvider eventBusProvider;

  private final DependencyProvider networkManagerProvider;

  /**
   * Must yield an MelrerelDeviceRequestFactoryProducer. The cast in get() rejects any other
   * producer type with a ClassCastException.
   */
  private final DependencyProvider apxnetworkRequestProducerProvider;

  /**
   * Must yield an SSLSocketFactory; it is resolved last, so earlier providers have already run if
   * this cast fails.
   */
  private final DependencyProvider sslSocketFactoryProvider;

  public InAppModule_ProvideDeviceInfoDMCServiceFactory(InAppModule module,
      DependencyProvider contextProvider, DependencyProvider eventBusProvider,
      DependencyProvider networkManagerProvider,
      DependencyProvider apxnetworkRequestProducerProvider,
      DependencyProvider sslSocketFactoryProvider) {
    // No argument is checked; a null provider surfaces only as a NullPointerException inside
    // get().
    this.module = module;
    this.contextProvider = contextProvider;
    this.eventBusProvider = eventBusProvider;
    this.networkManagerProvider = networkManagerProvider;
    this.apxnetworkRequestProducerProvider = apxnetworkRequestProducerProvider;
    this.sslSocketFactoryProvider = sslSocketFactoryProvider;
  }

  @Override
  public DeviceInfoDMCService get() {
    // Every call queries all five providers afresh; whether the service receives shared instances
    // depends on what each provider returns.
    return provideDeviceInfoDMCService(module, (Context) contextProvider.get(), (EventBus) eventBusProvider.get(), (NetworkManager) networkManagerProvider.get(), (MelrerelDeviceRequestFactoryProducer) apxnetworkRequestProducerProvider.get(), (SSLSocketFactory) sslSocketFactoryProvider.get());
  }

  public static InAppModule_ProvideDeviceInfoDMCServiceFactory create(InAppModule module,
      DependencyProvider contextProvider, DependencyProvider eventBusProvider,
      DependencyProvider networkManagerProvider,
      DependencyProvider apxnetworkRequestProducerProvider,
      DependencyProvider sslSocketFactoryProvider) {
    // Takes the same arguments in the same order as the constructor; the provider types are not
    // checked until get() casts their results.
    return new InAppModule_ProvideDeviceInfoDMCServiceFactory(module, contextProvider, eventBusProvider, networkManagerProvider, apxnetworkRequestProducerProvider, sslSocketFactoryProvider);
  }

  public static DeviceInfoDMCService provideDeviceInfoDMCService(InAppModule instance,
      Context context, EventBus eventBus, NetworkManager networkManager,
      MelrerelDeviceRequestFactoryProducer networkRequestProducer,
      SSLSocketFactory sslSocketFactory) {
    // The module receives the producer under the name networkRequestProducer, in the fourth
    // position, after the network manager.
    DeviceInfoDMCService service = instance.provideDeviceInfoDMCService(context, eventBus, networkManager, networkRequestProducer, sslSocketFactory);
    ProvisionChecks.checkNotNullResult(service, "Cannot return null from a non-@Nullable @Provides method");
    return service;
  }
}
