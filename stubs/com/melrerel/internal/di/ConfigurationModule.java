// Stands in for the push SDK's configuration module (not served).
package com.melrerel.internal.di;

import com.melrerel.internal.Configuration;

public class ConfigurationModule {
    private final Configuration configuration;

    public ConfigurationModule(Configuration configuration) {
        this.configuration = configuration;
    }

    public Configuration providesConfiguration() {
        return configuration;
    }
}
