/*
 * Supplies a NetworkClient with no dependencies: get() calls the static providesNetworkClient,
 * which asks NetworkModule for one and passes it through Logger2.checkNotNull. The module
 * constructs a new HttpNetworkClient on each call, so no two get() calls share a client.
 */
package com.melrerel.internal.di;

import com.melrerel.internal.network.NetworkClient;

import util.Logger2;

import factory.ImageClickListener;

public final class NetworkModule_ProvidesNetworkClientFactory implements ImageClickListener {
  private final NetworkModule module;

  public NetworkModule_ProvidesNetworkClientFactory(NetworkModule module) {
    this.module = module;
  }

  @Override
  public NetworkClient get() {
    return providesNetworkClient(module);
  }

  public static NetworkModule_ProvidesNetworkClientFactory create(NetworkModule module) {
    return new NetworkModule_ProvidesNetworkClientFactory(module);
  }

  public static NetworkClient providesNetworkClient(NetworkModule instance) {
    NetworkClient client = instance.providesNetworkClient();
    Logger2.checkNotNull(client, "Cannot return null from a non-@Nullable @Provides method");
    return client;
  }
}
