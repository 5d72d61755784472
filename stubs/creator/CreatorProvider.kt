// Stands in for the Maps SDK's remote creator look-up under its R8 name. No remote Maps renderer is loaded here, so getCreator reports Play services as missing, as the real look-up does on a device without them.
package creator

import android.content.Context
import android.os.Parcel
import com.google.android.gms.common.ConnectionResult
import com.google.android.gms.common.GooglePlayServicesNotAvailableException

class MapsCreator {
    fun getMapsDelegate(): Any? = null

    fun zza(): Parcel = Parcel.obtain()

    fun zzJ(code: Int, data: Parcel): Parcel = Parcel.obtain()

    fun zzc(code: Int, data: Parcel) {
        data.recycle()
    }
}

object CreatorProvider {
    @JvmStatic
    fun getCreator(context: Context?): MapsCreator =
        throw GooglePlayServicesNotAvailableException(ConnectionResult.SERVICE_MISSING)
}
