// Stands in for the push SDK's stored settings (not served): kept in memory for this process.
package com.melrerel.internal.util;

import com.melrerel.MelrerelOptions;

public class SharedPreferenceUtil {
    private static final SharedPreferenceUtil INSTANCE = new SharedPreferenceUtil();
    private String dmcId;
    private String alias;
    private String sdkKey;
    private String server;
    private MelrerelOptions registeredOptions;

    public static SharedPreferenceUtil getInstance() {
        return INSTANCE;
    }

    public void setDmcID(String dmcId) {
        this.dmcId = dmcId;
    }

    public void setAlias(String alias) {
        this.alias = alias;
    }

    public String getSDKKey(String fallback) {
        return sdkKey != null ? sdkKey : fallback;
    }

    public String getServer() {
        return server;
    }

    public MelrerelOptions resolveOptionsFromPreviousRegistration() {
        return registeredOptions;
    }
}
