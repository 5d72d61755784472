// Stands in for the push SDK's "GetAlias" device command (not served).
package com.melrerel.internal.api.command;

import com.melrerel.internal.command.Command;
import com.melrerel.internal.model.Device;

public class GetAlias implements Command {
    public final boolean byPassCache;

    public GetAlias(boolean byPassCache) {
        this.byPassCache = byPassCache;
    }

    @Override
    public Device apply(Device device) {
        // Asked of the server; the device is unchanged.
        return device;
    }
}
