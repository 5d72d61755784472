// Stands in for Play services location's GeofencingEvent under its R8 name A8.l (served, with a
// private constructor): the geofence broadcast's error code (a), transition (b), triggering fences
// (c) and triggering location (d), as the push SDK's receiver reads them from the intent.
package A8;

import android.location.Location;

import java.util.List;

public final class l_2 {
    public final int a;
    public final int b;
    public final List c;
    public final Location d;

    public l_2(int errorCode, int transition, List fences, Location location) {
        this.a = errorCode;
        this.b = transition;
        this.c = fences;
        this.d = location;
    }
}
