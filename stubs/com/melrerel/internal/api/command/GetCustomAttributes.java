// Stands in for the push SDK's "GetCustomAttributes" device command (not served).
package com.melrerel.internal.api.command;

import com.melrerel.internal.command.Command;
import com.melrerel.internal.model.Device;

public class GetCustomAttributes implements Command {
    public final java.util.Set<String> keys;
    public final boolean byPassCache;

    public GetCustomAttributes(java.util.Set<String> keys, boolean byPassCache) {
        this.keys = keys;
        this.byPassCache = byPassCache;
    }

    @Override
    public Device apply(Device device) {
        // Asked of the server; the device is unchanged.
        return device;
    }
}
