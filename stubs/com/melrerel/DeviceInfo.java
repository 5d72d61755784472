// Stands in for the push SDK's device info (not served): the device's internal fields.
package com.melrerel;

import java.util.Map;

public class DeviceInfo {
    public final Map<String, String> fields;

    public DeviceInfo(Map<String, String> fields) {
        this.fields = fields;
    }
}
