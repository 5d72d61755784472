// Stands in for the push SDK's stored settings (not served): kept in memory for this process.
package com.melrerel.internal.util;

import com.melrerel.MelrerelOptions;

import java.util.HashMap;
import java.util.Map;

public class SharedPreferenceUtil {
    private static final SharedPreferenceUtil INSTANCE = new SharedPreferenceUtil();
    private String dmcId;
    private String alias;
    private String sdkKey;
    private String server;
    private MelrerelOptions registeredOptions;
    private String appId;
    private int regionsVersion;
    private boolean geofenceStarted;
    private long regionStatusDate;
    private final Map<String, Boolean> regionStatus = new HashMap<>();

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

    public String getAlias() {
        return alias;
    }

    public String getAppId(String fallback) {
        return appId != null ? appId : fallback;
    }

    public void setAppId(String appId) {
        this.appId = appId;
    }

    public int getRegionsVersion(int fallback) {
        return regionsVersion != 0 ? regionsVersion : fallback;
    }

    public boolean getGeofenceStarted() {
        return geofenceStarted;
    }

    public void setGeofenceStarted(boolean started) {
        this.geofenceStarted = started;
    }

    /** When the last region crossing was stored (ms), or the fallback when none was. */
    public long getRegionStatusDate(long fallback) {
        return regionStatusDate != 0 ? regionStatusDate : fallback;
    }

    /** The last reported state (entered or not) of each fence by id. */
    public synchronized Map<String, Boolean> getRegionStatusMap() {
        return new HashMap<>(regionStatus);
    }

    public synchronized void setRegionStatus(Map<String, Boolean> statuses) {
        regionStatus.clear();
        regionStatus.putAll(statuses);
        regionStatusDate = System.currentTimeMillis();
    }
}
