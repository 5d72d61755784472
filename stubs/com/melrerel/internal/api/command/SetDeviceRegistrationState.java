// Stands in for the push SDK's "SetDeviceRegistrationState" device command (not served).
package com.melrerel.internal.api.command;

import com.melrerel.internal.command.Command;
import com.melrerel.internal.model.Device;

public class SetDeviceRegistrationState implements Command {
    private final Boolean registered;

    public SetDeviceRegistrationState(Boolean registered) {
        this.registered = registered;
    }

    @Override
    public Device apply(Device device) {
        if (device != null) device.isRegistered = Boolean.TRUE.equals(registered);
        return device;
    }
}
