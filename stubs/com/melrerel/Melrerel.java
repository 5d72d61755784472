// Stands in for the push/in-app SDK facade com.melrerel.Melrerel (not served by any registry): a
// plain stand-in that keeps the options, alias and push flag in memory, reports itself ready once
// engaged and calls the init listeners; it sends nothing. The SDK's copied internals
// (com/melrerel/internal/**: geofence receivers, geofence task and worker) read what the facade
// keeps in their settings (SharedPreferenceUtil): app id, alias, whether geofencing is started.
package com.melrerel;

import android.app.Application;
import android.content.BroadcastReceiver;
import android.content.Context;

import com.google.firebase.messaging.RemoteMessage;
import com.melrerel.internal.util.SharedPreferenceUtil;

import java.util.ArrayList;
import java.util.List;

public final class Melrerel {
    public interface OnInitCompletedListener {
        void onInitCompleted(boolean successful, Exception failReason);
    }

    private static final Melrerel INSTANCE = new Melrerel();

    private MelrerelOptions options;
    private boolean ready;
    private boolean pushEnabled;
    private String alias;
    private String token;
    private int orientation;
    private Class<? extends BroadcastReceiver> receiver;
    private final List<OnInitCompletedListener> initListeners = new ArrayList<>();

    private Melrerel() {
    }

    public static Melrerel instance() {
        return INSTANCE;
    }

    public static void engage(Application application, MelrerelOptions options) {
        INSTANCE.options = options;
        SharedPreferenceUtil.getInstance().setAppId(options.appID);
        engage(application);
    }

    public static void engage(Application application) {
        List<OnInitCompletedListener> listeners;
        synchronized (INSTANCE) {
            INSTANCE.ready = true;
            listeners = new ArrayList<>(INSTANCE.initListeners);
        }
        for (OnInitCompletedListener listener : listeners) {
            listener.onInitCompleted(true, null);
        }
    }

    public static void setOrientation(Application application, int orientation) {
        INSTANCE.orientation = orientation;
    }

    /** A listener added after the SDK is ready is called at once. */
    public void addInitListener(OnInitCompletedListener listener) {
        boolean callNow;
        synchronized (this) {
            initListeners.add(listener);
            callNow = ready;
        }
        if (callNow) {
            listener.onInitCompleted(true, null);
        }
    }

    public void setReceiver(Class<? extends BroadcastReceiver> receiver) {
        this.receiver = receiver;
    }

    public boolean isReady() {
        return ready;
    }

    public boolean getPushEnabled() {
        return pushEnabled;
    }

    public void setPushEnabled(boolean enabled) {
        this.pushEnabled = enabled;
    }

    public RequestStatus setAlias(String alias) {
        if (!ready) {
            return RequestStatus.REQUIRES_USER_PRIVACY_CONSENT;
        }
        this.alias = alias;
        SharedPreferenceUtil.getInstance().setAlias(alias);
        return RequestStatus.SUCCESS;
    }

    public String getAlias() {
        return alias;
    }

    public void logOut(boolean pushEnabledAfterLogout) {
        alias = null;
        pushEnabled = pushEnabledAfterLogout;
    }

    public void triggerInApp(Context context, String eventName) {
    }

    public void setRemoteMessage(RemoteMessage remoteMessage) {
    }

    public void setToken(String token) {
        this.token = token;
    }

    /**
     * Marks geofencing started: the geofence receiver then hands fence crossings to the geofence
     * task, which reports them through the geofencing worker. The fences themselves come from the
     * vendor's servers, which this build does not reach.
     */
    public void startGeoFencing(Object callback) {
        SharedPreferenceUtil.getInstance().setGeofenceStarted(true);
    }
}
