package com.melrerel.internal.di;

import com.melrerel.internal.persistence.Obfuscator;

import util.Logger2;

import factory.ImageClickListener;

public final class PersistenceModule_ProvidesObfuscatorFactory implements ImageClickListener {
  private final PersistenceModule module;

  public PersistenceModule_ProvidesObfuscatorFactory(PersistenceModule module) {
    this.module = module;
  }

  @Override
  public Obfuscator<String> get() {
    return providesObfuscator(module);
  }

  public static PersistenceModule_ProvidesObfuscatorFactory create(PersistenceModule module) {
    return new PersistenceModule_ProvidesObfuscatorFactory(module);
  }

  public static Obfuscator<String> providesObfuscator(PersistenceModule instance) {
    Obfuscator<String> obfuscator = instance.providesObfuscator();
    Logger2.checkNotNull(obfuscator, "Cannot return null from a non-@Nullable @Provides method");
    return obfuscator;
  }
}
