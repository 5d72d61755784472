/*
 * Exposes ContextModule.providesUpdatesDecisionEngine as an ImageClickListener with no extra
 * inputs. get() routes through the static providesUpdatesDecisionEngine, which calls the module
 * and passes the engine through Logger2.checkNotNull before returning it.
 */
package com.melrerel.internal.di;

import com.melrerel.internal.lifecycle.UpdatesDecisionEngine;

import preconditions.Logger2;

import factories.ImageClickListener;

public final class ContextModule_ProvidesUpdatesDecisionEngineFactory implements ImageClickListener {
  private final ContextModule module;

  public ContextModule_ProvidesUpdatesDecisionEngineFactory(ContextModule module) {
    this.module = module;
  }

  @Override
  public UpdatesDecisionEngine get() {
    // No caching happens here; each call reaches the module again.
    return providesUpdatesDecisionEngine(module);
  }

  public static ContextModule_ProvidesUpdatesDecisionEngineFactory create(ContextModule module) {
    return new ContextModule_ProvidesUpdatesDecisionEngineFactory(module);
  }

  /**
   * Callable without a factory instance when only the module is available.
   */
  public static UpdatesDecisionEngine providesUpdatesDecisionEngine(ContextModule instance) {
    UpdatesDecisionEngine updatesDecisionEngine = instance.providesUpdatesDecisionEngine();
    Logger2.checkNotNull(updatesDecisionEngine, "Cannot return null from a non-@Nullable @Provides method");
    return updatesDecisionEngine;
  }
}
