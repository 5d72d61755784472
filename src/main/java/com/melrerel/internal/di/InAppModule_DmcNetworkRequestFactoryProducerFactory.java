/*
 * Produces a DMCDeviceRequestFactoryProducer from a Configuration and a Context. get() casts the
 * two provider results and passes them, with the module, to the static
 * dmcNetworkRequestFactoryProducer. That method calls the module method and checks the result with
 * ProvisionChecks.checkNotNullResult.
 */
package com.melrerel.internal.di;

import inject.DependencyProvider;

import android.content.Context;

import com.melrerel.internal.Configuration;
import com.melrerel.internal.inapp.api.DMCDeviceRequestFactoryProducer;

import checks.ProvisionChecks;

import factory.BindingFactory;

/**
 * Binds DMCDeviceRequestFactoryProducer from InAppModule. It takes the same two inputs as the
 * Melrerel producer, but only this type fits the InAppService binding.
 */
public final class InAppModule_DmcNetworkRequestFactoryProducerFactory implements BindingFactory {
  private final InAppModule module;

  private final DependencyProvider configProvider;

  private final DependencyProvider contextProvider;

  public InAppModule_DmcNetworkRequestFactoryProducerFactory(InAppModule module,
      DependencyProvider configProvider, DependencyProvider contextProvider) {
    this.module = module;
    this.configProvider = configProvider;
    this.contextProvider = contextProvider;
  }

  @Override
  public DMCDeviceRequestFactoryProducer get() {
    // A wrong type from either provider throws ClassCastException here, before the module is
    // called.
    return dmcNetworkRequestFactoryProducer(module, (Configuration) configProvider.get(), (Context) contextProvider.get());
  }

  public static InAppModule_DmcNetworkRequestFactoryProducerFactory create(InAppModule module,
      DependencyProvider configProvider, DependencyProvider contextProvider) {
    return new InAppModule_DmcNetworkRequestFactoryProducerFactory(module, configProvider, contextProvider);
  }

  public static DMCDeviceRequestFactoryProducer dmcNetworkRequestFactoryProducer(
      InAppModule instance, Configuration configuration, Context context) {
    // The sibling producer factories differ from this one only in the module method they call and
    // the result type they return.
    DMCDeviceRequestFactoryProducer producer = instance.dmcNetworkRequestFactoryProducer(configuration, context);
    ProvisionChecks.checkNotNullResult(producer, "Cannot return null from a non-@Nullable @Provides method");
    return producer;
  }
}
