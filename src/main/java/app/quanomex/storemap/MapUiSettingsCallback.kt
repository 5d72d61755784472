/*
 * A map-ready callback that sends four one-argument transactions, each carrying the integer 1, to
 * the delegate behind the map's UI settings, using codes 7, 4, 1 and 5 in that order. Each block
 * fetches the settings afresh through googleMap.p(). Any RemoteException is rethrown as the
 * unchecked RuntimeRemoteException.
 */
package app.quanomex.storemap

import T4.s
import android.os.RemoteException
import com.google.android.gms.internal.maps.zza
import com.google.android.gms.maps.model.RuntimeRemoteException

class MapUiSettingsCallback : B8.b_2 {
    // Enables four settings through direct transactions on the UI settings delegate
    override fun i(googleMap: s) {
        val uiSettings = googleMap.p()
        try {
            val delegate: zza = uiSettings.b as C8.b_2
            // The argument is written into the parcel from zza() before zzc sends it under the
            // given code.
            val parcel = delegate.zza()
            parcel.writeInt(1)
            delegate.zzc(7, parcel)
        } catch (e: RemoteException) {
            throw RuntimeRemoteException(e)
        }
        val uiSettings1 = googleMap.p()
        try {
            val delegate: zza = uiSettings1.b as C8.b_2
            val parcel = delegate.zza()
            parcel.writeInt(1)
            delegate.zzc(4, parcel)
        } catch (e: RemoteException) {
            throw RuntimeRemoteException(e)
        }
        val uiSettings2 = googleMap.p()
        try {
            val delegate: zza = uiSettings2.b as C8.b_2
            val parcel = delegate.zza()
            parcel.writeInt(1)
            delegate.zzc(1, parcel)
        } catch (e: RemoteException) {
            throw RuntimeRemoteException(e)
        }
        val uiSettings3 = googleMap.p()
        try {
            val delegate: zza = uiSettings3.b as C8.b_2
            val parcel = delegate.zza()
            parcel.writeInt(1)
            delegate.zzc(5, parcel)
        } catch (e: RemoteException) {
            throw RuntimeRemoteException(e)
        }
    }
}
