/*
 * Receives geofence transition broadcasts, rebuilds an event from the intent extras and hands
 * valid events to a GeofenceTask on a shared single-thread executor. onReceive reads the error
 * code and transition type, unmarshals each serialized geofence from its byte array through a
 * Parcel, and picks up the triggering location. Broadcasts with neither fences nor an error are
 * dropped, as are events whose error field is not -1, and a task is only submitted while the
 * geofence-started preference is true. Because the executor field is static, receiver instances
 * share it, so queued transitions run one at a time in submission order.
 */
package com.melrerel.internal.geo.geofencing;

import A8.l_2;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.os.Parcel;

import com.melrerel.internal.logger.Logger;
import com.melrerel.internal.logger.LoggerFactory;
import com.melrerel.internal.util.SharedPreferenceUtil;
import com.google.android.gms.internal.location.zzek;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class GeofenceBroadcastReceiver extends BroadcastReceiver {

    public static final int REQUEST_CODE = 0x66;
    private final Logger devLog = LoggerFactory.getDevLogger();
    /**
     * Static so instances share one executor; volatile so a replacement made by one thread is
     * visible to others.
     */
    private static volatile ExecutorService executor;
    private final Object lock = new Object();

    public GeofenceBroadcastReceiver() {
        // A new executor is created only when none exists or the previous one was shut down, so
        // later receivers reuse the same thread.
        if (executor == null || executor.isShutdown()) {
            synchronized (lock) {
                devLog.d("Creating new GeofenceBroadcastReceiver and init Executor");
                executor = Executors.newSingleThreadExecutor();
            }
        }
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        l_2 event = null;

        if (intent != null) {
            // -1 marks an absent extra for both the error code and the transition, and the checks
            // below rely on that value.
            int error = intent.getIntExtra("gms_error_code", -1);
            int geofenceEventType = intent.getIntExtra("com.google.android.location.intent.extra.transition", -1);

            if (geofenceEventType != -1) {
                // 1 and 2 pass through unchanged and 4 is kept; any other value, such as 3,
                // becomes -1.
                switch (geofenceEventType) {
                    case 1:
                    case 2:
                        break;
                    case 4:
                        geofenceEventType = 4;
                        break;
                    default:
                        geofenceEventType = -1;
                        break;
                }
            }

            // Deserialize the triggering geofences
            List<zzek> fences;
            ArrayList<byte[]> inputGeofences = (ArrayList)intent.getSerializableExtra("com.google.android.location.intent.extra.geofence_list");
            {
                if (inputGeofences == null) {
                    fences = null;
                } else {
                    fences = new ArrayList(inputGeofences.size());
                    int size = inputGeofences.size();
                    for (int i = 0; i < size; ++i) {
                        byte[] carray = inputGeofences.get(i);
                        // Each list entry holds the marshalled bytes of one geofence; the read
                        // position is reset to 0 before creating it, and the Parcel is recycled
                        // after each entry.
                        Parcel geofenceParcel = Parcel.obtain();
                        geofenceParcel.unmarshall(carray, 0, carray.length);
                        geofenceParcel.setDataPosition(0);
                        zzek geofence = (zzek) zzek.CREATOR.createFromParcel(geofenceParcel);
                        geofenceParcel.recycle();
                        fences.add(geofence);
                    }
                }

            }
            Location triggerLocation = intent.getParcelableExtra("com.google.android.location.intent.extra.triggering_location");

            // With no fence list and no error code, event stays null and the broadcast is logged
            // as empty below.
            if (fences != null || error != -1) {
                event = new l_2(error, geofenceEventType, fences, triggerLocation);
            }
        }

        if (event == null) {
            devLog.i("Empty event data");
            return;
        }

        // Any value other than -1 in this field is treated as an error and the broadcast is
        // ignored.
        if(event.a != -1) {
            devLog.i("Bad event data, error code:" + event.a);
            return;
        }

        GeofenceTask geofenceTask = new GeofenceTask(context, event);

        // The task is built before this check but only submitted while geofencing is marked
        // started; otherwise the transition is dropped.
        if(SharedPreferenceUtil.getInstance().getGeofenceStarted()) {
            executor.submit(geofenceTask);
        }
    }
}
