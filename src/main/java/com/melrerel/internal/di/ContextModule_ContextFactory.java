/*
 * Supplies the Android Context held by a ContextModule. get() forwards to the static context
 * method, which reads instance.context() and runs it through Logger2.checkNotNull before returning
 * it.
 */
package com.melrerel.internal.di;

import android.content.Context;

import preconditions.Logger2;

import factories.ImageClickListener;

public final class ContextModule_ContextFactory implements ImageClickListener {
  private final ContextModule module;

  public ContextModule_ContextFactory(ContextModule module) {
    this.module = module;
  }

  @Override
  public Context get() {
    // Nothing is cached here, so every call asks the module afresh.
    return context(module);
  }

  public static Context context(ContextModule instance) {
    Context context = instance.context();
    Logger2.checkNotNull(context, "Cannot return null from a non-@Nullable @Provides method");
    return context;
  }

  public static ContextModule_ContextFactory create(ContextModule module) {
    return new ContextModule_ContextFactory(module);
  }
}
