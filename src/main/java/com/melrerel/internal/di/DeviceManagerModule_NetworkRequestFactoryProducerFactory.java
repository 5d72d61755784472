/*
 * Adapts DeviceManagerModule.networkRequestFactoryProducer to the d_2 interface. It stores the
 * module and the configuration and context providers. Each get reads both providers and passes
 * their values through a static helper, which calls the module and hands the result to b_2.k with
 * the null-return message.
 */
package com.melrerel.internal.di;

import Cg.a_2;

import android.content.Context;

import com.melrerel.internal.Configuration;
import com.melrerel.internal.api.request.MelrerelDeviceRequestFactoryProducer;

import g7.b_2;

import xc.d_2;

public final class DeviceManagerModule_NetworkRequestFactoryProducerFactory implements d_2 {
  private final DeviceManagerModule module;
  private final a_2 configProvider;
  private final a_2 contextProvider;

  public DeviceManagerModule_NetworkRequestFactoryProducerFactory(DeviceManagerModule module,
      a_2 configProvider, a_2 contextProvider) {
    this.module = module;
    this.configProvider = configProvider;
    this.contextProvider = contextProvider;
  }

  @Override
  public MelrerelDeviceRequestFactoryProducer get() {
    // Every call re-reads both providers and calls the module again, which builds a new producer
    // and calls DeviceIdProducer.getId each time.
    return networkRequestFactoryProducer(module, (Configuration) configProvider.get(), (Context) contextProvider.get());
  }

  public static DeviceManagerModule_NetworkRequestFactoryProducerFactory create(
      DeviceManagerModule module, a_2 configProvider, a_2 contextProvider) {
    return new DeviceManagerModule_NetworkRequestFactoryProducerFactory(module, configProvider, contextProvider);
  }

  /**
   * Static so it can be called directly with a configuration and context, without creating a
   * factory.
   */
  public static MelrerelDeviceRequestFactoryProducer networkRequestFactoryProducer(
      DeviceManagerModule instance, Configuration config, Context context) {
    MelrerelDeviceRequestFactoryProducer producer = instance.networkRequestFactoryProducer(config, context);
    b_2.k(producer, "Cannot return null from a non-@Nullable @Provides method");
    return producer;
  }
}
