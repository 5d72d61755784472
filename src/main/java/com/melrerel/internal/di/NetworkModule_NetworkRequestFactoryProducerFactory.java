/*
 * Resolves the producer through implProvider and NetworkModule, then null-checks it with
 * Logger2.checkNotNull before handing it out. NetworkModule.networkRequestFactoryProducer returns
 * its argument unchanged, so get() yields the same object implProvider gives, only typed as a
 * NetworkRequestFactoryProducer. A null from implProvider therefore reaches the null check.
 */
package com.melrerel.internal.di;

import provider.Tensor;

import com.melrerel.internal.api.request.MelrerelDeviceRequestFactoryProducer;
import com.melrerel.internal.network.request.NetworkRequestFactoryProducer;

import util.Logger2;

import factory.ImageClickListener;

/**
 * Supplies NetworkRequestFactoryProducer by passing the MelrerelDeviceRequestFactoryProducer from
 * implProvider to the module.
 */
public final class NetworkModule_NetworkRequestFactoryProducerFactory implements ImageClickListener {
  private final NetworkModule module;

  /**
   * Read on each get() call and never at construction.
   */
  private final Tensor implProvider;

  public NetworkModule_NetworkRequestFactoryProducerFactory(NetworkModule module,
      Tensor implProvider) {
    this.module = module;
    this.implProvider = implProvider;
  }

  @Override
  public NetworkRequestFactoryProducer get() {
    // The cast throws ClassCastException if implProvider yields anything other than an
    // MelrerelDeviceRequestFactoryProducer.
    return networkRequestFactoryProducer(module, (MelrerelDeviceRequestFactoryProducer) implProvider.get());
  }

  public static NetworkModule_NetworkRequestFactoryProducerFactory create(NetworkModule module,
      Tensor implProvider) {
    return new NetworkModule_NetworkRequestFactoryProducerFactory(module, implProvider);
  }

  /**
   * Callers already holding the MelrerelDeviceRequestFactoryProducer can call this directly and
   * skip implProvider.
   */
  public static NetworkRequestFactoryProducer networkRequestFactoryProducer(NetworkModule instance,
      MelrerelDeviceRequestFactoryProducer impl) {
    NetworkRequestFactoryProducer producer = instance.networkRequestFactoryProducer(impl);
    Logger2.checkNotNull(producer, "Cannot return null from a non-@Nullable @Provides method");
    return producer;
  }
}
