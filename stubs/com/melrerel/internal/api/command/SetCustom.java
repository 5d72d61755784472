// Stands in for the push SDK's custom-attribute commands (not served): each sets one attribute.
package com.melrerel.internal.api.command;

import com.melrerel.internal.command.Command;
import com.melrerel.internal.model.Device;

import java.util.Date;

public final class SetCustom {
    private SetCustom() {
    }

    public static class Attribute implements Command {
        private final String key;
        private final String value;

        Attribute(String key, Object value) {
            this.key = key;
            this.value = String.valueOf(value);
        }

        @Override
        public Device apply(Device device) {
            if (device != null) device.getCustomAttributes().put(key, value);
            return device;
        }
    }

    public static class StringAttribute extends Attribute {
        public StringAttribute(String key, String value) {
            super(key, value);
        }
    }

    public static class NumericAttribute extends Attribute {
        public NumericAttribute(String key, Number value) {
            super(key, value);
        }
    }

    public static class DateAttribute extends Attribute {
        public DateAttribute(String key, Date value) {
            super(key, value.getTime());
        }
    }

    public static class BooleanAttribute extends Attribute {
        public BooleanAttribute(String key, Boolean value) {
            super(key, value);
        }
    }
}
