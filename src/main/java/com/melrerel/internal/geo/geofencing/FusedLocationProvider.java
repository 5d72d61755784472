package com.melrerel.internal.geo.geofencing;

import A8.E_2;
import A8.h_2;
import A8.o_2;
import A8.r;

import android.annotation.SuppressLint;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.os.Build;
import android.os.Looper;

import com.google.android.gms.common.internal.Preconditions;
import com.google.android.gms.internal.location.zzbi;
import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.tasks.Task;

import java.util.concurrent.TimeUnit;

/**
 * Supports two delivery modes, chosen by the constructor: a callback run on the main looper, or a
 * broadcast PendingIntent to LocationBroadcastReceiver.
 */
@SuppressLint("MissingPermission")
public class FusedLocationProvider {
    private o_2 locationCallback;
    private h_2 fusedLocationProviderClient;
    private PendingIntent pendingIntent;
    /**
     * The desired interval for location updates. Inexact. Updates may be more or less frequent.
     */
    private long interval = TimeUnit.SECONDS.toMillis(30);
    /**
     * The fastest rate for active location updates. Updates will never be more frequent than this value.
     */
    private long fastestInterval = TimeUnit.SECONDS.toMillis(5);

    /**
     * Prepare fused provider for location callback.
     */
    public FusedLocationProvider(Context context, o_2 locationCallback) {
        init(context);
        this.locationCallback = locationCallback;
    }

    /**
     * Prepare fused provider for pending location intent.
     */
    public FusedLocationProvider(Context context) {
        init(context);
        pendingIntent = getLocationPendingIntent(context);
    }

    /**
     * Helper method to create location request.
     */
    private LocationRequest getLocationRequest() {
        // Requests high-accuracy updates. Both intervals are in milliseconds, and a negative
        // fastest interval makes Preconditions throw.
        LocationRequest request = LocationRequest.g();
        E_2.a(LocationRequest.PRIORITY_HIGH_ACCURACY);
        request.a = LocationRequest.PRIORITY_HIGH_ACCURACY;
        request.u(interval);
        Preconditions.c(fastestInterval >= 0L, "illegal fastest interval: %d", new Object[]{fastestInterval});
        request.c = fastestInterval;
        return request;
    }

    /**
     * Init location provider.
     *
     * @param context the application context
     */
    private void init(Context context) {
        int value = r.a;
        fusedLocationProviderClient = new zzbi(context);
    }

    /**
     * Get location directly
     *
     * @return Async task, if successful contains last known device location.
     */

    public Task<Location> getLocation() {
        return fusedLocationProviderClient.getLastLocation();
    }

    /**
     * Helper method to create pending location intent.
     */
    public PendingIntent getLocationPendingIntent(Context context) {
        // A fixed request code with FLAG_UPDATE_CURRENT returns the same PendingIntent on every
        // call. Above API R, an explicit mutability flag is required, so FLAG_MUTABLE is added to
        // let the location extras be filled in.
        return PendingIntent.getBroadcast(
                context,
                LocationBroadcastReceiver.LOCATION_REQUEST_CODE,
                new Intent(context, LocationBroadcastReceiver.class),
                Build.VERSION.SDK_INT > Build.VERSION_CODES.R ? PendingIntent.FLAG_MUTABLE | PendingIntent.FLAG_UPDATE_CURRENT : PendingIntent.FLAG_UPDATE_CURRENT);
    }

    /**
     * Takes seconds. Values below 5 are ignored and the previous value is kept, so 3 leaves 5000
     * ms and 8 sets 8000 ms. The change only applies to the next startLocationUpdates.
     */
    public FusedLocationProvider setFastestInterval(int val) {
        if (val >= 5) {
            fastestInterval = TimeUnit.SECONDS.toMillis(val);
        }
        return this;
    }

    /**
     * Takes seconds. Values below 10 are ignored, so the default stays at 30000 ms unless val is
     * at least 10.
     */
    public FusedLocationProvider setInterval(int val) {
        if (val >= 10) {
            interval = TimeUnit.SECONDS.toMillis(val);
        }
        return this;
    }

    /**
     * Start implicit location updates
     */
    public void startLocationUpdates() {
        // The pending intent wins if both are set. If neither is set, nothing is requested.
        if (pendingIntent != null) {
            fusedLocationProviderClient.requestLocationUpdates(getLocationRequest(), pendingIntent);
        } else if (locationCallback != null) {
            fusedLocationProviderClient.requestLocationUpdates(getLocationRequest(), locationCallback, Looper.getMainLooper());
        }
    }

    /**
     * Stops the location updates
     */
    public void stopLocationUpdates() {
        if (locationCallback != null) {
            fusedLocationProviderClient.removeLocationUpdates(locationCallback);
            locationCallback = null;
        }

        if (pendingIntent != null) {
            fusedLocationProviderClient.removeLocationUpdates(pendingIntent);
            // Cancelling also invalidates the PendingIntent itself, not only its registration with
            // the client.
            pendingIntent.cancel();
            pendingIntent = null;
        }

        // The client is dropped, so this instance cannot be restarted or queried again; build a
        // new one.
        fusedLocationProviderClient = null;
    }
}
