/*
 * Supplies an UpdatesDecisionEngine from ReceiverModule.providesUpdatesDecisionEngine, which needs
 * no other dependencies, so only the module is stored. get() goes through the static helper, which
 * passes the result to b_2.k with a non-null message before returning it. Each call asks the
 * module again.
 */
package com.melrerel.internal.di;

import com.melrerel.internal.lifecycle.UpdatesDecisionEngine;

import g7.b_2;

import xc.d_2;

public final class ReceiverModule_ProvidesUpdatesDecisionEngineFactory implements d_2 {
  private final ReceiverModule module;

  public ReceiverModule_ProvidesUpdatesDecisionEngineFactory(ReceiverModule module) {
    this.module = module;
  }

  @Override
  public UpdatesDecisionEngine get() {
    return providesUpdatesDecisionEngine(module);
  }

  public static ReceiverModule_ProvidesUpdatesDecisionEngineFactory create(ReceiverModule module) {
    return new ReceiverModule_ProvidesUpdatesDecisionEngineFactory(module);
  }

  public static UpdatesDecisionEngine providesUpdatesDecisionEngine(ReceiverModule instance) {
    UpdatesDecisionEngine updatesDecisionEngine = instance.providesUpdatesDecisionEngine();
    b_2.k(updatesDecisionEngine, "Cannot return null from a non-@Nullable @Provides method");
    return updatesDecisionEngine;
  }
}
