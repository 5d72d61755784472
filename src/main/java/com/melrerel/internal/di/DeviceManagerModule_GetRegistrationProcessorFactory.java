/*
 * Adapts DeviceManagerModule.getRegistrationProcessor to the d_2 interface. The factory keeps the
 * module and four providers. Each get reads all four providers in order, casts the values, and
 * forwards them to the static helper. The helper calls the module, which builds a new
 * RegistrationProcessor each time, and passes the result to b_2.k with the null-return message
 * before returning it.
 */
package com.melrerel.internal.di;

import Cg.a_2;

import com.melrerel.internal.device.RegistrationProcessor;
import com.melrerel.internal.eventbus.EventBus;
import com.melrerel.internal.network.NetworkManager;
import com.melrerel.internal.network.request.NetworkRequestFactoryProducer;

import g7.b_2;

import javax.net.ssl.SSLSocketFactory;

import xc.d_2;

public final class DeviceManagerModule_GetRegistrationProcessorFactory implements d_2 {
  private final DeviceManagerModule module;
  private final a_2 eventBusProvider;
  private final a_2 networkManagerProvider;
  private final a_2 networkRequestProducerProvider;
  private final a_2 sslSocketFactoryProvider;

  public DeviceManagerModule_GetRegistrationProcessorFactory(DeviceManagerModule module,
      a_2 eventBusProvider, a_2 networkManagerProvider,
      a_2 networkRequestProducerProvider, a_2 sslSocketFactoryProvider) {
    this.module = module;
    this.eventBusProvider = eventBusProvider;
    this.networkManagerProvider = networkManagerProvider;
    this.networkRequestProducerProvider = networkRequestProducerProvider;
    this.sslSocketFactoryProvider = sslSocketFactoryProvider;
  }

  @Override
  public RegistrationProcessor get() {
    // Provider values are cast to the parameter types. A provider yielding another type throws
    // ClassCastException here before the module is called.
    return getRegistrationProcessor(module, (EventBus) eventBusProvider.get(), (NetworkManager) networkManagerProvider.get(), (NetworkRequestFactoryProducer) networkRequestProducerProvider.get(), (SSLSocketFactory) sslSocketFactoryProvider.get());
  }

  /**
   * The component calls this from initialize, passing providers that were already assigned.
   */
  public static DeviceManagerModule_GetRegistrationProcessorFactory create(DeviceManagerModule module,
      a_2 eventBusProvider, a_2 networkManagerProvider,
      a_2 networkRequestProducerProvider, a_2 sslSocketFactoryProvider) {
    return new DeviceManagerModule_GetRegistrationProcessorFactory(module, eventBusProvider, networkManagerProvider, networkRequestProducerProvider, sslSocketFactoryProvider);
  }

  /**
   * Static so it can be called with explicit values and no factory instance. The module's result
   * is passed to b_2.k with the message before it is returned.
   */
  public static RegistrationProcessor getRegistrationProcessor(DeviceManagerModule instance,
      EventBus eventBus, NetworkManager networkManager,
      NetworkRequestFactoryProducer networkRequestFactoryProducer,
      SSLSocketFactory sslSocketFactory) {
    RegistrationProcessor registrationProcessor = instance.getRegistrationProcessor(eventBus, networkManager, networkRequestFactoryProducer, sslSocketFactory);
    b_2.k(registrationProcessor, "Cannot return null from a non-@Nullable @Provides method");
    return registrationProcessor;
  }
}
