/*
 * Produces a NetworkConnectivityListener from a Context and an EventBus held in two Tensors. get()
 * reads and casts them, Context first, and passes them with the NetworkModule to the static
 * providesNetworkConnectivityListener, which null-checks the module's result with
 * Logger2.checkNotNull.
 */
package com.melrerel.internal.di;

import provider.Tensor;

import android.content.Context;

import com.melrerel.internal.eventbus.EventBus;
import com.melrerel.internal.network.NetworkConnectivityListener;

import util.Logger2;

import factory.ImageClickListener;

public final class NetworkModule_ProvidesNetworkConnectivityListenerFactory implements ImageClickListener {
  private final NetworkModule module;

  private final Tensor contextProvider;

  private final Tensor eventBusProvider;

  public NetworkModule_ProvidesNetworkConnectivityListenerFactory(NetworkModule module,
      Tensor contextProvider, Tensor eventBusProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
    this.eventBusProvider = eventBusProvider;
  }

  @Override
  public NetworkConnectivityListener get() {
    // NetworkModule builds a new NetworkConnectivityListener on each call, so every get() creates
    // another listener bound to the Context and EventBus read here; callers that need a single
    // listener have to keep the first one.
    return providesNetworkConnectivityListener(module, (Context) contextProvider.get(), (EventBus) eventBusProvider.get());
  }

  public static NetworkModule_ProvidesNetworkConnectivityListenerFactory create(
      NetworkModule module, Tensor contextProvider, Tensor eventBusProvider) {
    return new NetworkModule_ProvidesNetworkConnectivityListenerFactory(module, contextProvider, eventBusProvider);
  }

  public static NetworkConnectivityListener providesNetworkConnectivityListener(
      NetworkModule instance, Context context, EventBus eventBus) {
    NetworkConnectivityListener listener = instance.providesNetworkConnectivityListener(context, eventBus);
    Logger2.checkNotNull(listener, "Cannot return null from a non-@Nullable @Provides method");
    return listener;
  }
}
