/*
 * Builds a NetworkManager from four Tensor-held inputs: a NetworkClient, an EventBus, a Context
 * and a NetworkRequestFactoryProducer. get() reads them in that order, casts them, and passes them
 * with the NetworkModule to the static providesNetworkManager. That method calls the module, which
 * wraps them in a new NetworkManagerImpl, and runs the result through Logger2.checkNotNull. The
 * client and producer types match what NetworkModule_ProvidesNetworkClientFactory and
 * NetworkModule_NetworkRequestFactoryProducerFactory return.
 */
package com.melrerel.internal.di;

import provider.Tensor;

import android.content.Context;

import com.melrerel.internal.eventbus.EventBus;
import com.melrerel.internal.network.NetworkClient;
import com.melrerel.internal.network.NetworkManager;
import com.melrerel.internal.network.request.NetworkRequestFactoryProducer;

import util.Logger2;

import factory.ImageClickListener;

public final class NetworkModule_ProvidesNetworkManagerFactory implements ImageClickListener {
  private final NetworkModule module;

  private final Tensor networkClientProvider;

  private final Tensor eventBusProvider;

  private final Tensor contextProvider;

  private final Tensor networkRequestFactoryProducerProvider;

  /**
   * Parameter order is client, event bus, context, producer; all are Tensor, so a swap compiles
   * and only fails as ClassCastException in get().
   */
  public NetworkModule_ProvidesNetworkManagerFactory(NetworkModule module,
      Tensor networkClientProvider, Tensor eventBusProvider,
      Tensor contextProvider,
      Tensor networkRequestFactoryProducerProvider) {
    this.module = module;
    this.networkClientProvider = networkClientProvider;
    this.eventBusProvider = eventBusProvider;
    this.contextProvider = contextProvider;
    this.networkRequestFactoryProducerProvider = networkRequestFactoryProducerProvider;
  }

  @Override
  public NetworkManager get() {
    return providesNetworkManager(module, (NetworkClient) networkClientProvider.get(), (EventBus) eventBusProvider.get(), (Context) contextProvider.get(), (NetworkRequestFactoryProducer) networkRequestFactoryProducerProvider.get());
  }

  public static NetworkModule_ProvidesNetworkManagerFactory create(NetworkModule module,
      Tensor networkClientProvider, Tensor eventBusProvider,
      Tensor contextProvider,
      Tensor networkRequestFactoryProducerProvider) {
    return new NetworkModule_ProvidesNetworkManagerFactory(module, networkClientProvider, eventBusProvider, contextProvider, networkRequestFactoryProducerProvider);
  }

  public static NetworkManager providesNetworkManager(NetworkModule instance,
      NetworkClient networkClient, EventBus eventBus, Context context,
      NetworkRequestFactoryProducer networkRequestFactoryProducer) {
    // The module constructs a fresh NetworkManagerImpl each time, so repeated get() calls yield
    // separate managers.
    NetworkManager manager = instance.providesNetworkManager(networkClient, eventBus, context, networkRequestFactoryProducer);
    Logger2.checkNotNull(manager, "Cannot return null from a non-@Nullable @Provides method");
    return manager;
  }
}
