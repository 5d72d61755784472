/*
 * Supplies the Context held by ReceiverModule. get() and the static helper both call
 * providesContext on the module and pass the result to b_2.k with a non-null message before
 * returning it. With no providers to read, the factory needs only the module and does no work
 * until get() is called.
 */
package com.melrerel.internal.di;

import android.content.Context;

import g7.b_2;

import xc.d_2;

public final class ReceiverModule_ProvidesContextFactory implements d_2 {
  private final ReceiverModule module;

  public ReceiverModule_ProvidesContextFactory(ReceiverModule module) {
    this.module = module;
  }

  @Override
  public Context get() {
    return providesContext(module);
  }

  public static ReceiverModule_ProvidesContextFactory create(ReceiverModule module) {
    return new ReceiverModule_ProvidesContextFactory(module);
  }

  public static Context providesContext(ReceiverModule instance) {
    Context context = instance.providesContext();
    b_2.k(context, "Cannot return null from a non-@Nullable @Provides method");
    return context;
  }
}
