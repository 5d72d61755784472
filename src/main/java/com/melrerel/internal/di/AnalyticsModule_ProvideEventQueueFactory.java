/*
 * Exposes AnalyticsModule.provideEventQueue through ImageClickListener. get() takes a Persistence
 * from the stored Tensor, casts it, and passes it with the module to the static provideEventQueue.
 * That method runs the module method and hands the queue to Logger2.checkNotNull before returning
 * it.
 */
package com.melrerel.internal.di;

import providers.Tensor;

import com.melrerel.internal.analytics.EventQueue;
import com.melrerel.internal.persistence.Persistence;

import preconditions.Logger2;

import factories.ImageClickListener;

public final class AnalyticsModule_ProvideEventQueueFactory implements ImageClickListener {
  private final AnalyticsModule module;

  private final Tensor persistenceProvider;

  public AnalyticsModule_ProvideEventQueueFactory(
      AnalyticsModule module, Tensor persistenceProvider) {
    this.module = module;
    this.persistenceProvider = persistenceProvider;
  }

  @Override
  public EventQueue get() {
    // A Tensor that returns something other than a Persistence fails this cast with
    // ClassCastException.
    return provideEventQueue(module, (Persistence) persistenceProvider.get());
  }

  public static AnalyticsModule_ProvideEventQueueFactory create(
      AnalyticsModule module, Tensor persistenceProvider) {
    return new AnalyticsModule_ProvideEventQueueFactory(module, persistenceProvider);
  }

  /**
   * Each call makes the module create a new PersistedCommandWrapperEventQueue, so this factory
   * never hands out a shared queue by itself.
   */
  public static EventQueue provideEventQueue(AnalyticsModule instance, Persistence persistence) {
    EventQueue queue = instance.provideEventQueue(persistence);
    Logger2.checkNotNull(queue, "Cannot return null from a non-@Nullable @Provides method");
    return queue;
  }
}
