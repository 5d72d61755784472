// Stands in for the push SDK's options com.melrerel.MelrerelOptions (not served): the keys,
// server and notification mode given to Melrerel.engage.
package com.melrerel;

import com.melrerel.push.NotificationMode;

public class MelrerelOptions {
    public enum Server {
        L3, L3_US, EMC, EMC_US, CROC, TEST;

        public static Server get(String name) {
            for (Server server : values()) if (server.name().equals(name)) return server;
            return null;
        }
    }

    public String sdkKey;
    public String appID;
    public String tenantID;
    public String cepURL;
    public Server server;
    public NotificationMode notificationMode;
}
