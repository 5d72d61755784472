/*
 * Produces a MelrerelDeviceRequestFactoryProducer from a Configuration and a Context. get() casts
 * what the two providers return and passes both, with the module, to the static
 * apxNetworkRequestFactoryProducer. That method calls the module method and hands the result to
 * ProvisionChecks.checkNotNullResult before returning it.
 */
package com.melrerel.internal.di;

import inject.DependencyProvider;

import android.content.Context;

import com.melrerel.internal.Configuration;
import com.melrerel.internal.api.request.MelrerelDeviceRequestFactoryProducer;

import checks.ProvisionChecks;

import factory.BindingFactory;

/**
 * Binds MelrerelDeviceRequestFactoryProducer from InAppModule. Both providers are resolved on each
 * get(), so nothing is reused between calls here.
 */
public final class InAppModule_ApxNetworkRequestFactoryProducerFactory implements BindingFactory {
  private final InAppModule module;

  private final DependencyProvider configProvider;

  private final DependencyProvider contextProvider;

  public InAppModule_ApxNetworkRequestFactoryProducerFactory(InAppModule module,
      DependencyProvider configProvider, DependencyProvider contextProvider) {
    this.module = module;
    this.configProvider = configProvider;
    this.contextProvider = contextProvider;
  }

  @Override
  public MelrerelDeviceRequestFactoryProducer get() {
    // Configuration is fetched before Context, because Java evaluates arguments left to right; the
    // module method receives them in that same order.
    return apxNetworkRequestFactoryProducer(module, (Configuration) configProvider.get(), (Context) contextProvider.get());
  }

  public static InAppModule_ApxNetworkRequestFactoryProducerFactory create(InAppModule module,
      DependencyProvider configProvider, DependencyProvider contextProvider) {
    return new InAppModule_ApxNetworkRequestFactoryProducerFactory(module, configProvider, contextProvider);
  }

  public static MelrerelDeviceRequestFactoryProducer apxNetworkRequestFactoryProducer(
      InAppModule instance, Configuration configuration, Context context) {
    // This result type matches the cast the DeviceInfoDMCService binding applies to its request
    // producer slot.
    MelrerelDeviceRequestFactoryProducer producer = instance.apxNetworkRequestFactoryProducer(configuration, context);
    ProvisionChecks.checkNotNullResult(producer, "Cannot return null from a non-@Nullable @Provides method");
    return producer;
  }
}
