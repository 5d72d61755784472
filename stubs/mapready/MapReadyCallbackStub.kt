// Stand-in for Play services maps' package-private OnMapReadyCallback binder stub (zzau in
// com.google.android.gms.maps): wraps the map delegate in a GoogleMap and hands it to the callback.
package mapready

import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.OnMapReadyCallback
import com.google.android.gms.maps.internal.IGoogleMapDelegate
import com.google.android.gms.maps.internal.zzas

class MapReadyCallbackStub(private val callback: OnMapReadyCallback) : zzas() {
    override fun zzb(delegate: IGoogleMapDelegate) {
        callback.onMapReady(GoogleMap(delegate))
    }
}
