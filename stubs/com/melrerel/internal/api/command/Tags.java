// Stands in for the push SDK's tag commands (not served): Add and Remove change the device's tags.
package com.melrerel.internal.api.command;

import com.melrerel.internal.command.Command;
import com.melrerel.internal.model.Device;

import java.util.Set;

public final class Tags {
    private Tags() {
    }

    public static class Add implements Command {
        private final Set<String> tags;

        public Add(Set<String> tags) {
            this.tags = tags;
        }

        @Override
        public Device apply(Device device) {
            if (device != null) device.getTags().addAll(tags);
            return device;
        }
    }

    public static class Remove implements Command {
        private final Set<String> tags;

        public Remove(Set<String> tags) {
            this.tags = tags;
        }

        @Override
        public Device apply(Device device) {
            if (device != null) device.getTags().removeAll(tags);
            return device;
        }
    }
}
