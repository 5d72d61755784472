/*
 * Supplies the Context held by ServicesModule. get() and the static helper both call
 * providesContext on the module and pass the result to b_2.k with a non-null message before
 * returning it. No providers are involved, so the module is the only state and nothing runs until
 * get() is called.
 */
package com.melrerel.internal.di;

import android.content.Context;

import g7.b_2;

import xc.d_2;

public final class ServicesModule_ProvidesContextFactory implements d_2 {
  private final ServicesModule module;

  public ServicesModule_ProvidesContextFactory(ServicesModule module) {
    this.module = module;
  }

  @Override
  public Context get() {
    return providesContext(module);
  }

  public static ServicesModule_ProvidesContextFactory create(ServicesModule module) {
    return new ServicesModule_ProvidesContextFactory(module);
  }

  public static Context providesContext(ServicesModule instance) {
    Context context = instance.providesContext();
    b_2.k(context, "Cannot return null from a non-@Nullable @Provides method");
    return context;
  }
}
