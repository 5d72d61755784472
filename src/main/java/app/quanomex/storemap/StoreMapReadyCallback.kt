/*
 * When the map is ready, sends one transaction to the map's delegate, then renders the store's pin
 * drawable into a bitmap. It builds marker options from the store's coordinates, its name and that
 * bitmap and passes them to googleMap.k. It then calls googleMap.s with a value built from the
 * same position and 15f.
 */
package app.quanomex.storemap

import T4.s
import android.graphics.Bitmap
import android.graphics.Canvas
import android.os.RemoteException
import com.quanomex.valueclubcard.R
import com.google.android.gms.internal.maps.zza
import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.RuntimeRemoteException
import eu.garlatra.customer.views.activities.quanomex.quanomexStoreLocator.QuanomexStoreDetailsActivity

class StoreMapReadyCallback(@JvmField val activity: QuanomexStoreDetailsActivity) : B8.b_2 {
    override fun i(googleMap: s) {
        // Direct call on the map delegate with transaction code 14
        try {
            val delegate: zza = googleMap.b as C8.e_2
            delegate.zzc(14, delegate.zza())
        } catch (e: RemoteException) {
            throw RuntimeRemoteException(e)
        }
        // store must be set before this runs; a null store throws here.
        val storePosition = LatLng(activity.store!!.latitude, activity.store!!.longitude)
        val marker = f2.b_2.getDrawable(activity, R.drawable.ic_map_pin_with_circle)
            ?: throw IllegalArgumentException("Drawable not found")
        // A drawable with no intrinsic size reports -1, so each side falls back to 1 pixel; for
        // example, a 48 by -1 drawable gives a 48x1 bitmap.
        val bitmap = Bitmap.createBitmap(
            marker.intrinsicWidth.takeIf { it > 0 } ?: 1,
            marker.intrinsicHeight.takeIf { it > 0 } ?: 1,
            Bitmap.Config.ARGB_8888
        )
        Canvas(bitmap).also { canvas ->
            marker.setBounds(0, 0, canvas.width, canvas.height)
            marker.draw(canvas)
        }
        val markerOptions = D8.d_2()
        markerOptions.a = storePosition
        markerOptions.b = activity.store?.name
        markerOptions.d = C8.c.f(bitmap)
        googleMap.k(markerOptions)
        googleMap.s(C8.c.n(storePosition, 15f))
    }
}
