/*
 * Handles location update broadcasts and uses them to restart geofencing when region reports have
 * gone stale. onReceive pulls a LocationResult from the intent, reading the byte-array extra first
 * and falling back to the parcelable extra, and passes any result it finds to updateGeofencing.
 * That method takes the last location in the result and, when geofencing is marked started and
 * more than two hours have passed since the stored region-status date, engages the SDK if it is
 * not ready and calls startGeoFencing.
 */
package com.melrerel.internal.geo.geofencing;

import android.app.Application;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.location.Location;

import androidx.annotation.NonNull;

import com.melrerel.Melrerel;
import com.melrerel.internal.logger.Logger;
import com.melrerel.internal.logger.LoggerFactory;
import com.melrerel.internal.util.SharedPreferenceUtil;
import com.google.android.gms.location.LocationResult;

import java.util.Date;
import java.util.List;
import java.util.concurrent.TimeUnit;

import t8.d_2;

/**
 * Receives location update broadcasts.
 */
public class LocationBroadcastReceiver extends BroadcastReceiver {

    /**
     * FusedLocationProvider uses this code for the broadcast PendingIntent that delivers updates
     * here.
     */
    public static final int LOCATION_REQUEST_CODE = 0x65;
    private final Logger devLog = LoggerFactory.getDevLogger();
    private SharedPreferenceUtil sharedPrefs;

    //If no location was reported in 2 hours, geofencing must be restarted
    private final long LOCATION_VALIDITY_MS = TimeUnit.HOURS.toMillis(2L);

    private void updateGeofencing(Context context, @NonNull LocationResult intentResult) {

        sharedPrefs = SharedPreferenceUtil.getInstance();

        // Take the most recent location of the result
        Location location = null;

        List<Location> locations = intentResult.getLocations();
        if (locations.size() != 0) {
            // The last entry is taken as the newest; an empty result leaves location null, so
            // nothing is restarted.
            location = locations.get(locations.size() - 1);
        }

        // A missing date reads as 0, so the elapsed time exceeds two hours on first use and a
        // restart follows if geofencing is marked started.
        long lastUpdate = sharedPrefs.getRegionStatusDate(0L);
        long time = new Date().getTime();

        if (sharedPrefs.getGeofenceStarted() && location != null && time - lastUpdate > LOCATION_VALIDITY_MS) {
            if (!Melrerel.instance().isReady()) {
                // engage takes an Application, so the receiver's application context is cast to
                // one.
                Application application = (Application) context.getApplicationContext();
                Melrerel.engage(application);
            }
            Melrerel.instance().startGeoFencing(null);
        }
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if (intent == null) {
            return;
        }

        LocationResult result;
        boolean shouldHandle3dLocation = intent.hasExtra("com.google.android.gms.location.EXTRA_LOCATION_RESULT")
                || intent.hasExtra("com.google.android.gms.location.EXTRA_LOCATION_RESULT_BYTES");

        result = null;
        // If neither extra is present, result stays null and the broadcast is ignored.
        if (shouldHandle3dLocation) {
            byte[] bytes = intent.getByteArrayExtra("com.google.android.gms.location.EXTRA_LOCATION_RESULT_BYTES");
            if (bytes != null) {
                result = (LocationResult) d_2.n(bytes, LocationResult.CREATOR);
            }
            // The parcelable extra is read only when there were no bytes or they produced null.
            if (result == null) {
                result = (LocationResult) intent.getParcelableExtra("com.google.android.gms.location.EXTRA_LOCATION_RESULT");
            }
        }

        // The parsed result is logged and used to update geofencing.
        if (result != null) {
            devLog.d("intent: " + result.toString());
            updateGeofencing(context, result);
        }
    }
}
