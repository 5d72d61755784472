/*
 * Builds an InAppService. get() resolves the context, event bus, network manager, DMC request
 * producer and SSLSocketFactory providers in that order and casts each. It passes them to the
 * static provideInAppService, which calls the module method and runs the result through
 * ProvisionChecks.checkNotNullResult. The constructor and create() only store the references.
 */
package com.melrerel.internal.di;

import inject.DependencyProvider;

import android.content.Context;

import com.melrerel.internal.eventbus.EventBus;
import com.melrerel.internal.inapp.InAppService;
import com.melrerel.internal.inapp.api.DMCDeviceRequestFactoryProducer;
import com.melrerel.internal.network.NetworkManager;

import checks.ProvisionChecks;

import javax.net.ssl.SSLSocketFactory;

import factory.BindingFactory;

/**
 * Binds InAppService using the DMC request producer. DeviceInfoDMCService takes the Melrerel
 * producer instead, so the two producer slots cannot be exchanged.
 */
public final class InAppModule_ProvideInAppServiceFactory implements BindingFactory {
  private final InAppModule module;

  private final DependencyProvider contextProvider;

  private final DependencyProvider eventBusProvider;

  private final DependencyProvider networkManagerProvider;

  /**
   * Must yield a DMCDeviceRequestFactoryProducer, such as one from
   * InAppModule_DmcNetworkRequestFactoryProducerFactory; any other type throws ClassCastException
   * in get().
   */
  private final DependencyProvider dmcNetworkRequestProducerProvider;

  private final DependencyProvider sslSocketFactoryProvider;

  public InAppModule_ProvideInAppServiceFactory(InAppModule module,
      DependencyProvider contextProvider, DependencyProvider eventBusProvider,
      DependencyProvider networkManagerProvider,
      DependencyProvider dmcNetworkRequestProducerProvider,
      DependencyProvider sslSocketFactoryProvider) {
    // Nothing is validated here; a null provider shows up only as a NullPointerException in get().
    this.module = module;
    this.contextProvider = contextProvider;
    this.eventBusProvider = eventBusProvider;
    this.networkManagerProvider = networkManagerProvider;
    this.dmcNetworkRequestProducerProvider = dmcNetworkRequestProducerProvider;
    this.sslSocketFactoryProvider = sslSocketFactoryProvider;
  }

  @Override
  public InAppService get() {
    // The providers are queried left to right on every call; a failure in one prevents the later
    // ones from running and no service is built.
    return provideInAppService(module, (Context) contextProvider.get(), (EventBus) eventBusProvider.get(), (NetworkManager) networkManagerProvider.get(), (DMCDeviceRequestFactoryProducer) dmcNetworkRequestProducerProvider.get(), (SSLSocketFactory) sslSocketFactoryProvider.get());
  }

  public static InAppModule_ProvideInAppServiceFactory create(InAppModule module,
      DependencyProvider contextProvider, DependencyProvider eventBusProvider,
      DependencyProvider networkManagerProvider,
      DependencyProvider dmcNetworkRequestProducerProvider,
      DependencyProvider sslSocketFactoryProvider) {
    return new InAppModule_ProvideInAppServiceFactory(module, contextProvider, eventBusProvider, networkManagerProvider, dmcNetworkRequestProducerProvider, sslSocketFactoryProvider);
  }

  public static InAppService provideInAppService(InAppModule instance, Context context,
      EventBus eventBus, NetworkManager networkManager,
      DMCDeviceRequestFactoryProducer networkRequestProducerProvider,
      SSLSocketFactory sslSocketFactory) {
    // The parameter named networkRequestProducerProvider holds the producer object itself, not a
    // provider, and is passed to the module as is.
    InAppService service = instance.provideInAppService(context, eventBus, networkManager, networkRequestProducerProvider, sslSocketFactory);
    ProvisionChecks.checkNotNullResult(service, "Cannot return null from a non-@Nullable @Provides method");
    return service;
  }
}
