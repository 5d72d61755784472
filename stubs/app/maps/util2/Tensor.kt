// Stand-in for the Maps SDK's CameraUpdateFactory delegate proxy (internal.maps.zza): obtains a
// request parcel and makes a binder transaction.
package app.maps.util2

import android.os.Parcel

interface Tensor {
    fun zza(): Parcel
    fun zzJ(code: Int, data: Parcel): Parcel
}
