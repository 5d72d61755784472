// Stands in for the push SDK's "FieldsUpdate" device command (not served).
package com.melrerel.internal.api.command;

import com.melrerel.internal.command.Command;
import com.melrerel.internal.model.Device;

public class FieldsUpdate implements Command {
    private final java.util.Map<Device.InternalFieldsType, String> fields;

    public FieldsUpdate(java.util.Map<Device.InternalFieldsType, String> fields) {
        this.fields = fields;
    }

    public java.util.Map<Device.InternalFieldsType, String> getKeyValuePairs() {
        return fields;
    }

    @Override
    public Device apply(Device device) {
        if (device != null) {
            java.util.Map<String, String> merged = new java.util.HashMap<>(device.getInternalFields());
            for (java.util.Map.Entry<Device.InternalFieldsType, String> e : fields.entrySet()) merged.put(e.getKey().getKey(), e.getValue());
            device.setInternalFields(merged);
        }
        return device;
    }
}
