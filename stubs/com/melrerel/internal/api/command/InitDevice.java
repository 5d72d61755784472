// Stands in for the push SDK's "InitDevice" device command (not served).
package com.melrerel.internal.api.command;

import com.melrerel.internal.command.Command;
import com.melrerel.internal.model.Device;

public class InitDevice implements Command {
    private final Device initial;

    public InitDevice(Device device) {
        this.initial = device;
    }

    @Override
    public Device apply(Device device) {
        device = initial;
        return device;
    }
}
