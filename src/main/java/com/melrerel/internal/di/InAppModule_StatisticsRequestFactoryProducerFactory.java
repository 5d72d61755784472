/*
 * Supplies a StatisticsRequestFactoryProducer. get() reads a Configuration and a Context from two
 * Tensors, casts them, and passes them through the static method to
 * InAppModule.statisticsRequestFactoryProducer. The result is null-checked with
 * Logger2.checkNotNull before being returned. The returned type is what the StatisticsEventService
 * factory casts its producer Tensor value to.
 */
package com.melrerel.internal.di;

import provider.Tensor;

import android.content.Context;

import com.melrerel.internal.Configuration;
import com.melrerel.internal.inapp.api.StatisticsRequestFactoryProducer;

import util.Logger2;

import factory.ImageClickListener;

public final class InAppModule_StatisticsRequestFactoryProducerFactory implements ImageClickListener {
  private final InAppModule module;

  private final Tensor configProvider;

  private final Tensor contextProvider;

  public InAppModule_StatisticsRequestFactoryProducerFactory(InAppModule module,
      Tensor configProvider, Tensor contextProvider) {
    this.module = module;
    this.configProvider = configProvider;
    this.contextProvider = contextProvider;
  }

  @Override
  public StatisticsRequestFactoryProducer get() {
    // Configuration is read before Context; a value of the wrong type throws ClassCastException
    // before the module is called.
    return statisticsRequestFactoryProducer(module, (Configuration) configProvider.get(), (Context) contextProvider.get());
  }

  public static InAppModule_StatisticsRequestFactoryProducerFactory create(InAppModule module,
      Tensor configProvider, Tensor contextProvider) {
    return new InAppModule_StatisticsRequestFactoryProducerFactory(module, configProvider, contextProvider);
  }

  public static StatisticsRequestFactoryProducer statisticsRequestFactoryProducer(
      InAppModule instance, Configuration config, Context context) {
    StatisticsRequestFactoryProducer producer = instance.statisticsRequestFactoryProducer(config, context);
    Logger2.checkNotNull(producer, "Cannot return null from a non-@Nullable @Provides method");
    return producer;
  }
}
