// Stands in for the push SDK's "PushOptInOut" device command (not served).
package com.melrerel.internal.api.command;

import com.melrerel.internal.command.Command;
import com.melrerel.internal.model.Device;

public class PushOptInOut implements Command {
    private final boolean enabled;
    private final String token;

    public PushOptInOut(boolean enabled, String token) {
        this.enabled = enabled;
        this.token = token;
    }

    @Override
    public Device apply(Device device) {
        if (device != null) {
            device.pushEnabled = enabled;
            device.setPushToken(token);
        }
        return device;
    }
}
