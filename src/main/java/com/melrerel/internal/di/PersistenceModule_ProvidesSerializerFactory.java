package com.melrerel.internal.di;

import Cg.a_2;

import com.melrerel.internal.command.CommandFactory;
import com.melrerel.internal.persistence.Obfuscator;
import com.melrerel.internal.persistence.Serializer;

import g7.b_2;

import xc.d_2;

public final class PersistenceModule_ProvidesSerializerFactory implements d_2 {
  private final PersistenceModule module;

  private final a_2 obfuscatorProvider;

  private final a_2 commandFactoryProvider;

  public PersistenceModule_ProvidesSerializerFactory(
      PersistenceModule module,
      a_2 obfuscatorProvider,
      a_2 commandFactoryProvider) {
    this.module = module;
    this.obfuscatorProvider = obfuscatorProvider;
    this.commandFactoryProvider = commandFactoryProvider;
  }

  @Override
  public Serializer<String> get() {
    return providesSerializer(module, (Obfuscator) obfuscatorProvider.get(), (CommandFactory) commandFactoryProvider.get());
  }

  public static PersistenceModule_ProvidesSerializerFactory create(
      PersistenceModule module,
      a_2 obfuscatorProvider,
      a_2 commandFactoryProvider) {
    return new PersistenceModule_ProvidesSerializerFactory(module, obfuscatorProvider, commandFactoryProvider);
  }

  /**
   * Static form for callers that already hold both dependencies; it skips the providers.
   */
  public static Serializer<String> providesSerializer(
      PersistenceModule instance,
      Obfuscator<String> obfuscator,
      CommandFactory commandFactory) {
    Serializer<String> serializer = instance.providesSerializer(obfuscator, commandFactory);
    b_2.k(serializer, "Cannot return null from a non-@Nullable @Provides method");
    return serializer;
  }
}
