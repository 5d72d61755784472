// Stands in for the push SDK's configuration (not served): the options, with the server URL and
// SDK key taken from them.
package com.melrerel.internal;

import com.melrerel.MelrerelOptions;

public class Configuration {
    public final String baseUrl;
    public final String sdkKey;
    private final MelrerelOptions options;

    public Configuration(MelrerelOptions options) {
        this.options = options;
        this.baseUrl = options.cepURL;
        this.sdkKey = options.sdkKey;
    }

    public MelrerelOptions getOptions() {
        return options;
    }
}
