/*
 * Assembles a StatisticsEventService. get() reads the Context, DeviceManager, EventBus,
 * NetworkManager, StatisticsRequestFactoryProducer and SSLSocketFactory from its Tensor fields in
 * that order and casts each one. It hands them, together with the stored InAppModule, to the
 * static provideStatisticsService. That method asks the module for the service and puts the result
 * through Logger2.checkNotNull before returning it, so the module's result is null-checked here
 * before any consumer sees it.
 */
package com.melrerel.internal.di;

import provider.Tensor;

import android.content.Context;

import com.melrerel.internal.device.DeviceManager;
import com.melrerel.internal.eventbus.EventBus;
import com.melrerel.internal.inapp.StatisticsEventService;
import com.melrerel.internal.inapp.api.StatisticsRequestFactoryProducer;
import com.melrerel.internal.network.NetworkManager;

import util.Logger2;

import javax.net.ssl.SSLSocketFactory;

import factory.ImageClickListener;

public final class InAppModule_ProvideStatisticsServiceFactory implements ImageClickListener {
  private final InAppModule module;

  private final Tensor contextProvider;

  private final Tensor deviceManagerProvider;

  private final Tensor eventBusProvider;

  private final Tensor networkManagerProvider;

  /**
   * Unlike the two event-service factories beside it, this producer slot is cast to
   * StatisticsRequestFactoryProducer, which is the type
   * InAppModule_StatisticsRequestFactoryProducerFactory.get() returns.
   */
  private final Tensor statisticsRequestFactoryProducerProvider;

  private final Tensor sslSocketFactoryProvider;

  public InAppModule_ProvideStatisticsServiceFactory(InAppModule module,
      Tensor contextProvider, Tensor deviceManagerProvider,
      Tensor eventBusProvider, Tensor networkManagerProvider,
      Tensor statisticsRequestFactoryProducerProvider,
      Tensor sslSocketFactoryProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
    this.deviceManagerProvider = deviceManagerProvider;
    this.eventBusProvider = eventBusProvider;
    this.networkManagerProvider = networkManagerProvider;
    this.statisticsRequestFactoryProducerProvider = statisticsRequestFactoryProducerProvider;
    this.sslSocketFactoryProvider = sslSocketFactoryProvider;
  }

  @Override
  public StatisticsEventService get() {
    // Casts run in argument order, so a mis-typed Tensor value raises ClassCastException before
    // provideStatisticsService is entered and before the later Tensors are read.
    return provideStatisticsService(module, (Context) contextProvider.get(), (DeviceManager) deviceManagerProvider.get(), (EventBus) eventBusProvider.get(), (NetworkManager) networkManagerProvider.get(), (StatisticsRequestFactoryProducer) statisticsRequestFactoryProducerProvider.get(), (SSLSocketFactory) sslSocketFactoryProvider.get());
  }

  /**
   * create only wraps the constructor and does no checks on the Tensors it receives, so a null
   * Tensor surfaces later, when get() calls get() on it.
   */
  public static InAppModule_ProvideStatisticsServiceFactory create(InAppModule module,
      Tensor contextProvider, Tensor deviceManagerProvider,
      Tensor eventBusProvider, Tensor networkManagerProvider,
      Tensor statisticsRequestFactoryProducerProvider,
      Tensor sslSocketFactoryProvider) {
    return new InAppModule_ProvideStatisticsServiceFactory(module, contextProvider, deviceManagerProvider, eventBusProvider, networkManagerProvider, statisticsRequestFactoryProducerProvider, sslSocketFactoryProvider);
  }

  public static StatisticsEventService provideStatisticsService(InAppModule instance, Context context,
      DeviceManager deviceManager, EventBus eventBus, NetworkManager networkManager,
      StatisticsRequestFactoryProducer statisticsRequestFactoryProducer,
      SSLSocketFactory sslSocketFactory) {
    // The six arguments are forwarded unchanged and in the same order to the module.
    StatisticsEventService service = instance.provideStatisticsService(context, deviceManager, eventBus, networkManager, statisticsRequestFactoryProducer, sslSocketFactory);
    Logger2.checkNotNull(service, "Cannot return null from a non-@Nullable @Provides method");
    return service;
  }
}
