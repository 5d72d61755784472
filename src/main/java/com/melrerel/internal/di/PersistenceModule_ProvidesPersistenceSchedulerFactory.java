/*
 * Supplies a PersistenceScheduler by calling PersistenceModule.providesPersistenceScheduler, which
 * takes no dependencies, so the factory holds only the module. get() and the static helper follow
 * the same path, and the result goes through b_2.k with a non-null message before it is returned.
 * Each get() call reaches the module again.
 */
package com.melrerel.internal.di;

import com.melrerel.internal.persistence.PersistenceScheduler;

import g7.b_2;

import xc.d_2;

public final class PersistenceModule_ProvidesPersistenceSchedulerFactory implements d_2 {
  private final PersistenceModule module;

  public PersistenceModule_ProvidesPersistenceSchedulerFactory(PersistenceModule module) {
    this.module = module;
  }

  @Override
  public PersistenceScheduler get() {
    return providesPersistenceScheduler(module);
  }

  public static PersistenceModule_ProvidesPersistenceSchedulerFactory create(PersistenceModule module) {
    return new PersistenceModule_ProvidesPersistenceSchedulerFactory(module);
  }

  public static PersistenceScheduler providesPersistenceScheduler(PersistenceModule instance) {
    PersistenceScheduler persistenceScheduler = instance.providesPersistenceScheduler();
    b_2.k(persistenceScheduler, "Cannot return null from a non-@Nullable @Provides method");
    return persistenceScheduler;
  }
}
