// Stands in for the push SDK's "SetAlias" device command (not served).
package com.melrerel.internal.api.command;

import com.melrerel.internal.command.Command;
import com.melrerel.internal.model.Device;

public class SetAlias implements Command {
    private final String alias;
    public final String previousAlias;
    public final String token;

    public SetAlias(String alias, String previousAlias, String token) {
        this.alias = alias;
        this.previousAlias = previousAlias;
        this.token = token;
    }

    @Override
    public Device apply(Device device) {
        if (device != null) device.alias = alias;
        return device;
    }
}
