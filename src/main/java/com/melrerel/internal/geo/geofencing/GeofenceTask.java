/*
 * Processes one geofence transition event off the main thread, turning changes in a fence's
 * entered or exited state into RegionStatus payloads for GeofencingWorker. handleTransition
 * requires a triggering location, treats transition 1 as entered and 2 as exited, and stops on
 * other values or an empty fence list. For each fence it compares the new state with the last
 * reported state cached in shared preferences, enqueues a report only when they differ, and writes
 * the cache back. Request ids must parse as long values; when parsing throws, the error is logged
 * and no report is sent for that fence.
 */
package com.melrerel.internal.geo.geofencing;

import A8.l_2;

import android.content.Context;
import android.location.Location;

import androidx.annotation.NonNull;

import com.google.android.gms.location.Geofence;
import com.melrerel.internal.api.command.RegionStatus;
import com.melrerel.internal.logger.Logger;
import com.melrerel.internal.logger.LoggerFactory;
import com.melrerel.internal.util.SharedPreferenceUtil;

import java.util.Calendar;
import java.util.List;
import java.util.Map;
import java.util.TimeZone;

public class GeofenceTask implements Runnable {
    private final Logger devLog = LoggerFactory.getDevLogger();
    public static final int REQUEST_CODE = 0x66;
    private final Context context;
    private final l_2 event;

    public GeofenceTask(Context context, l_2 event) {
        // The application context is kept so a queued task does not hold on to the broadcast's
        // Context.
        this.context = context.getApplicationContext();
        this.event = event;
    }

    @NonNull
    private static RegionStatus getRegionStatus(boolean hasEntered, long fenceId, Location triggeringLocation) {
        // Extract event data
        long when = Calendar.getInstance().getTimeInMillis();
        String timeZone = TimeZone.getDefault().getID();

        SharedPreferenceUtil sharedPreferenceUtil = SharedPreferenceUtil.getInstance();
        // A missing app id reads as the empty string and a missing regions version as 0.
        String appId = sharedPreferenceUtil.getAppId("");
        int regionsVersion = sharedPreferenceUtil.getRegionsVersion(0);
        String alias = sharedPreferenceUtil.getAlias();

        // Status is encoded as 0 for entered and 1 for exited; the argument after the time zone is
        // passed as null.
        return new RegionStatus(appId,
                regionsVersion,
                fenceId,
                alias,
                hasEntered ? 0 : 1,
                when,
                timeZone,
                null,
                triggeringLocation.getLatitude(),
                triggeringLocation.getLongitude());
    }

    private void handleTransition(l_2 event, Context context) {
        devLog.i("handling transition (" + event.b + "), location: " + event.d);

        Location triggeringLocation = event.d;
        if (triggeringLocation == null) {
            devLog.d("Triggering location is null");
            return;
        }

        boolean hasEntered = true;

        // 1 = enter, 2 = exit
        switch (event.b) {
            // Case 2 sets exited and falls through to the break of case 1; transition 2 gives
            // hasEntered false, 1 leaves it true, and 4 or -1 ends handling here.
            case 2:
                hasEntered = false;
            case 1:
                break;
            default:
                devLog.i("unsupported transition");
                return;
        }

        if (event.c == null || event.c.isEmpty()) {
            devLog.i("Error - empty geofences list");
            return;
        }

        String transition = hasEntered ? "Enter" : "Exit";

        Map<String, Boolean> regionStatusCache = loadRegionsReportingMap();
        for (Geofence geofence : (List<Geofence>) event.c) {
            devLog.i("Geofence triggered: id = " + geofence.getRequestId() + "; transition " + transition);

            try {
                String fenceId = geofence.getRequestId();
                // A fence with no cached entry counts as not entered, so a first enter is reported
                // while a first exit is not.
                boolean lastReportedStatus = Boolean.TRUE.equals(regionStatusCache.get(geofence.getRequestId()));
                long id = Long.parseLong(fenceId);

                //If there is change in status of geofence - report the transition. Otherwise be silent.
                if (hasEntered != lastReportedStatus) {
                    // Send location crossing
                    RegionStatus payload = getRegionStatus(hasEntered, id, triggeringLocation);
                    GeofencingWorker.enqueueWork(context, payload);
                }

                // The cache is updated even when nothing was sent, so a repeated transition of the
                // same kind stays silent.
                regionStatusCache.put(fenceId, hasEntered);

            } catch (Exception e) {
                devLog.e("error in send location crossing for id: " + geofence.getRequestId() + "\n" + e.getMessage());
            }

            // The whole map is written back after every fence inside the loop, not once at the
            // end.
            SharedPreferenceUtil
                    .getInstance()
                    .setRegionStatus(regionStatusCache);
        }
    }

    /**
     * Helper method to get regions in reverse transition handling from preferences.
     *
     * @return map of location regions reporting status and its last known state.
     */
    public synchronized Map<String, Boolean> loadRegionsReportingMap() {
        Map<String, Boolean> map = null;
        try {
            // If reading the preference throws, the exception is logged and null is returned to
            // the caller.
            map = SharedPreferenceUtil.getInstance().getRegionStatusMap();
        } catch (Exception e) {
            devLog.e(e, new Object[0]);
        }
        return map;
    }

    @Override
    public void run() {
        // The whole transition handling runs on whichever executor thread picks up this task.
        handleTransition(event, context);
    }
}
