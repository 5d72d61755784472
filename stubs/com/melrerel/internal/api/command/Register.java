// Stands in for the push SDK's "Register" device command (not served).
package com.melrerel.internal.api.command;

import com.melrerel.internal.command.Command;
import com.melrerel.internal.model.Device;

public class Register implements Command {
    private final Device registered;

    public Register(Device device) {
        this.registered = device;
    }

    @Override
    public Device apply(Device device) {
        device = registered;
        if (device != null) device.isRegistered = true;
        return device;
    }
}
