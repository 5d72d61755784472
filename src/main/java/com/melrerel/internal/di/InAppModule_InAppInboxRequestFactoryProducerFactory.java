/*
 * Produces an InAppInboxRequestFactoryProducer from a Configuration and a Context. get() resolves
 * both providers on every call, casts them, and passes them to the static
 * inAppInboxRequestFactoryProducer. That method calls the module method and checks the result with
 * ProvisionChecks.checkNotNullResult.
 */
package com.melrerel.internal.di;

import inject.DependencyProvider;

import android.content.Context;

import com.melrerel.internal.Configuration;
import com.melrerel.internal.inapp.api.InAppInboxRequestFactoryProducer;

import checks.ProvisionChecks;

import factory.BindingFactory;

public final class InAppModule_InAppInboxRequestFactoryProducerFactory implements BindingFactory {
  private final InAppModule module;

  private final DependencyProvider configProvider;

  private final DependencyProvider contextProvider;

  public InAppModule_InAppInboxRequestFactoryProducerFactory(InAppModule module,
      DependencyProvider configProvider, DependencyProvider contextProvider) {
    this.module = module;
    this.configProvider = configProvider;
    this.contextProvider = contextProvider;
  }

  @Override
  public InAppInboxRequestFactoryProducer get() {
    // Configuration is resolved first and Context second, following Java's left-to-right argument
    // order.
    return inAppInboxRequestFactoryProducer(module, (Configuration) configProvider.get(), (Context) contextProvider.get());
  }

  public static InAppModule_InAppInboxRequestFactoryProducerFactory create(InAppModule module,
      DependencyProvider configProvider, DependencyProvider contextProvider) {
    return new InAppModule_InAppInboxRequestFactoryProducerFactory(module, configProvider, contextProvider);
  }

  public static InAppInboxRequestFactoryProducer inAppInboxRequestFactoryProducer(
      InAppModule instance, Configuration configuration, Context context) {
    // This result type matches the cast the InAppInboxEventService binding applies to its producer
    // slot.
    InAppInboxRequestFactoryProducer producer = instance.inAppInboxRequestFactoryProducer(configuration, context);
    ProvisionChecks.checkNotNullResult(producer, "Cannot return null from a non-@Nullable @Provides method");
    return producer;
  }
}
