// Stands in for the push SDK's geofence injection contract (not served).
package com.melrerel.internal.di;

import com.melrerel.internal.geo.geofencing.GeofencingWorker;
import com.melrerel.internal.geo.geofencing.MappGeofencingClient;

public interface GeofenceComponent {
    void inject(MappGeofencingClient client);

    void inject(GeofencingWorker worker);
}
