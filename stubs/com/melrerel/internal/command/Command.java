// Stands in for the push SDK's device command (not served): apply() gives the device after it.
package com.melrerel.internal.command;

import com.melrerel.internal.model.Device;

public interface Command {
    Device apply(Device device);
}
