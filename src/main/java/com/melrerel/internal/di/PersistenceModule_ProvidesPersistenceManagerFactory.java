/*
 * Builds a Persistence on demand by pulling a Context, a Serializer and a PersistenceScheduler
 * from three injected providers and handing them to PersistenceModule.providesPersistenceManager.
 * The instance get() path and direct callers share the same static helper, so the module's result
 * is passed to b_2.k with a non-null message either way. Nothing is cached here: every get() call
 * asks each provider again and calls the module again.
 */
package com.melrerel.internal.di;

import Cg.a_2;

import android.content.Context;

import com.melrerel.internal.persistence.Persistence;
import com.melrerel.internal.persistence.PersistenceScheduler;
import com.melrerel.internal.persistence.Serializer;

import g7.b_2;

import xc.d_2;

public final class PersistenceModule_ProvidesPersistenceManagerFactory implements d_2 {
  private final PersistenceModule module;

  private final a_2 contextProvider;

  private final a_2 serializerProvider;

  private final a_2 schedulerProvider;

  public PersistenceModule_ProvidesPersistenceManagerFactory(
      PersistenceModule module,
      a_2 contextProvider,
      a_2 serializerProvider,
      a_2 schedulerProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
    this.serializerProvider = serializerProvider;
    this.schedulerProvider = schedulerProvider;
  }

  @Override
  public Persistence get() {
    // Arguments are evaluated left to right, so the providers are read in the order context,
    // serializer, scheduler. A provider that yields the wrong type makes its cast throw
    // ClassCastException before the module is reached.
    return providesPersistenceManager(module, (Context) contextProvider.get(), (Serializer) serializerProvider.get(), (PersistenceScheduler) schedulerProvider.get());
  }

  public static PersistenceModule_ProvidesPersistenceManagerFactory create(
      PersistenceModule module,
      a_2 contextProvider,
      a_2 serializerProvider,
      a_2 schedulerProvider) {
    return new PersistenceModule_ProvidesPersistenceManagerFactory(module, contextProvider, serializerProvider, schedulerProvider);
  }

  public static Persistence providesPersistenceManager(
      PersistenceModule instance,
      Context context,
      Serializer<String> serializer,
      PersistenceScheduler persistenceScheduler) {
    Persistence persistence = instance.providesPersistenceManager(context, serializer, persistenceScheduler);
    b_2.k(persistence, "Cannot return null from a non-@Nullable @Provides method");
    return persistence;
  }
}
