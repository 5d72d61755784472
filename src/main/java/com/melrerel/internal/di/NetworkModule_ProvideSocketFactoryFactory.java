/*
 * Hands out SSLSocketFactory instances from NetworkModule with no Tensor inputs. Each get() goes
 * through the static provideSocketFactory, and the module builds a new TLSSocketFactory per call,
 * so every get() returns a distinct instance, checked with Logger2.checkNotNull first.
 */
package com.melrerel.internal.di;

import util.Logger2;

import javax.net.ssl.SSLSocketFactory;

import factory.ImageClickListener;

public final class NetworkModule_ProvideSocketFactoryFactory implements ImageClickListener {
  private final NetworkModule module;

  public NetworkModule_ProvideSocketFactoryFactory(NetworkModule module) {
    this.module = module;
  }

  @Override
  public SSLSocketFactory get() {
    return provideSocketFactory(module);
  }

  public static NetworkModule_ProvideSocketFactoryFactory create(NetworkModule module) {
    return new NetworkModule_ProvideSocketFactoryFactory(module);
  }

  public static SSLSocketFactory provideSocketFactory(NetworkModule instance) {
    SSLSocketFactory factory = instance.provideSocketFactory();
    Logger2.checkNotNull(factory, "Cannot return null from a non-@Nullable @Provides method");
    return factory;
  }
}
