/*
 * Supplies an UpdatesDecisionEngine from ServicesModule.providesUpdatesDecisionEngine, which takes
 * no other dependencies, so the module is the only field. get() goes through the static helper,
 * which passes the result to b_2.k with a non-null message before returning it. Each call reaches
 * the module again.
 */
package com.melrerel.internal.di;

import com.melrerel.internal.lifecycle.UpdatesDecisionEngine;

import g7.b_2;

import xc.d_2;

public final class ServicesModule_ProvidesUpdatesDecisionEngineFactory implements d_2 {
  private final ServicesModule module;

  public ServicesModule_ProvidesUpdatesDecisionEngineFactory(ServicesModule module) {
    this.module = module;
  }

  @Override
  public UpdatesDecisionEngine get() {
    return providesUpdatesDecisionEngine(module);
  }

  public static ServicesModule_ProvidesUpdatesDecisionEngineFactory create(ServicesModule module) {
    return new ServicesModule_ProvidesUpdatesDecisionEngineFactory(module);
  }

  public static UpdatesDecisionEngine providesUpdatesDecisionEngine(ServicesModule instance) {
    UpdatesDecisionEngine updatesDecisionEngine = instance.providesUpdatesDecisionEngine();
    b_2.k(updatesDecisionEngine, "Cannot return null from a non-@Nullable @Provides method");
    return updatesDecisionEngine;
  }
}
