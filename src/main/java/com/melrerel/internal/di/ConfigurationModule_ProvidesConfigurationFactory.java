/*
 * Wraps ConfigurationModule.providesConfiguration as an ImageClickListener that needs no other
 * dependencies. get() delegates to the static providesConfiguration, which calls the module and
 * passes the Configuration to Logger2.checkNotNull before returning it.
 */
package com.melrerel.internal.di;

import com.melrerel.internal.Configuration;

import preconditions.Logger2;

import factories.ImageClickListener;

public final class ConfigurationModule_ProvidesConfigurationFactory implements ImageClickListener {
  private final ConfigurationModule module;

  public ConfigurationModule_ProvidesConfigurationFactory(ConfigurationModule module) {
    this.module = module;
  }

  @Override
  public Configuration get() {
    // No result is stored, so each get() calls the module again.
    return providesConfiguration(module);
  }

  public static ConfigurationModule_ProvidesConfigurationFactory create(ConfigurationModule module) {
    return new ConfigurationModule_ProvidesConfigurationFactory(module);
  }

  /**
   * Usable without a factory instance when only the module is at hand.
   */
  public static Configuration providesConfiguration(ConfigurationModule instance) {
    Configuration configuration = instance.providesConfiguration();
    Logger2.checkNotNull(configuration, "Cannot return null from a non-@Nullable @Provides method");
    return configuration;
  }
}
