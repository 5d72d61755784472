// Stands in for the push SDK's persisted device snapshot (not served): kept in memory; loading
// finishes as soon as a listener is set.
package com.melrerel.internal.commandstore;

import com.melrerel.internal.command.Command;
import com.melrerel.internal.model.Device;
import com.melrerel.internal.persistence.Persistence;

public class DevicePersistentSnapshot extends PersistentSnapshotCommandStore<Device> {
    public final String name;
    private Device snapshot;

    public DevicePersistentSnapshot(Persistence persistence, String name) {
        this.name = name;
    }

    public Device getSnapshot() {
        return snapshot;
    }

    public void applyCommand(Command command) {
        snapshot = command.apply(snapshot);
    }

    public void setOnLoadListener(LoadListener<Device> listener) {
        listener.onPersistedStateLoadingFinished(snapshot);
    }
}
