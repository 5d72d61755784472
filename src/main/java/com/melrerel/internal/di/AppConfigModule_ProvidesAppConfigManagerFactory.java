/*
 * Turns AppConfigModule.providesAppConfigManager into an ImageClickListener whose get() yields an
 * AppConfigManager. Four Tensors held from construction supply the event bus, request-factory
 * producer, network manager and SSL socket factory. get() reads and casts each one, then calls the
 * static providesAppConfigManager. That method invokes the module and passes the result through
 * Logger2.checkNotNull before returning it. The static method can be used on its own when the four
 * dependencies are already in hand.
 */
package com.melrerel.internal.di;

import providers.Tensor;

import com.melrerel.internal.eventbus.EventBus;
import com.melrerel.internal.network.NetworkManager;
import com.melrerel.internal.network.request.NetworkRequestFactoryProducer;
import com.melrerel.internal.service.AppConfigManager;

import preconditions.Logger2;

import javax.net.ssl.SSLSocketFactory;

import factories.ImageClickListener;

public final class AppConfigModule_ProvidesAppConfigManagerFactory implements ImageClickListener {
  private final AppConfigModule module;

  /**
   * The four Tensor fields map one-to-one, in the order declared, onto the parameters of the
   * module method.
   */
  private final Tensor eventBusProvider;

  private final Tensor networkRequestProducerProvider;

  private final Tensor networkManagerProvider;

  private final Tensor sslSocketFactoryProvider;

  public AppConfigModule_ProvidesAppConfigManagerFactory(
      AppConfigModule module,
      Tensor eventBusProvider,
      Tensor networkRequestProducerProvider,
      Tensor networkManagerProvider,
      Tensor sslSocketFactoryProvider) {
    this.module = module;
    this.eventBusProvider = eventBusProvider;
    this.networkRequestProducerProvider = networkRequestProducerProvider;
    this.networkManagerProvider = networkManagerProvider;
    this.sslSocketFactoryProvider = sslSocketFactoryProvider;
  }

  @Override
  public AppConfigManager get() {
    // Tensors are read left to right, and each argument is cast as it is read. A Tensor yielding
    // the wrong type throws ClassCastException before any later Tensor is read and before the
    // module runs.
    return providesAppConfigManager(
        module,
        (EventBus) eventBusProvider.get(),
        (NetworkRequestFactoryProducer) networkRequestProducerProvider.get(),
        (NetworkManager) networkManagerProvider.get(),
        (SSLSocketFactory) sslSocketFactoryProvider.get());
  }

  /**
   * Argument order must match the constructor: event bus, request producer, network manager,
   * socket factory.
   */
  public static AppConfigModule_ProvidesAppConfigManagerFactory create(
      AppConfigModule module,
      Tensor eventBusProvider,
      Tensor networkRequestProducerProvider,
      Tensor networkManagerProvider,
      Tensor sslSocketFactoryProvider) {
    return new AppConfigModule_ProvidesAppConfigManagerFactory(
        module,
        eventBusProvider,
        networkRequestProducerProvider,
        networkManagerProvider,
        sslSocketFactoryProvider);
  }

  public static AppConfigManager providesAppConfigManager(
      AppConfigModule instance,
      EventBus eventBus,
      NetworkRequestFactoryProducer networkRequestProducer,
      NetworkManager networkManager,
      SSLSocketFactory sslSocketFactory) {
    // Whether repeated calls return the same manager depends on AppConfigModule, not on this
    // factory, which keeps no result.
    AppConfigManager appConfigManager =
        instance.providesAppConfigManager(
            eventBus, networkRequestProducer, networkManager, sslSocketFactory);
    // The manager is handed to Logger2.checkNotNull with the non-@Nullable rule before it is
    // returned to the caller.
    Logger2.checkNotNull(appConfigManager, "Cannot return null from a non-@Nullable @Provides method");
    return appConfigManager;
  }
}
