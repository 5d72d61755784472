/*
 * Exposes PersistenceModule.providesCommandFactory through get(). The factory needs no inputs: it
 * calls the static providesCommandFactory and passes the module's CommandFactory through
 * Logger2.checkNotNull before returning it. Whether calls share one CommandFactory is decided by
 * PersistenceModule, not here.
 */
package com.melrerel.internal.di;

import com.melrerel.internal.command.CommandFactory;

import util.Logger2;

import factory.ImageClickListener;

public final class PersistenceModule_ProvidesCommandFactoryFactory implements ImageClickListener {
  private final PersistenceModule module;

  public PersistenceModule_ProvidesCommandFactoryFactory(PersistenceModule module) {
    this.module = module;
  }

  @Override
  public CommandFactory get() {
    return providesCommandFactory(module);
  }

  public static PersistenceModule_ProvidesCommandFactoryFactory create(PersistenceModule module) {
    return new PersistenceModule_ProvidesCommandFactoryFactory(module);
  }

  public static CommandFactory providesCommandFactory(PersistenceModule instance) {
    CommandFactory factory = instance.providesCommandFactory();
    Logger2.checkNotNull(factory, "Cannot return null from a non-@Nullable @Provides method");
    return factory;
  }
}
