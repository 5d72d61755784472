// Stand-in for androidx.core ContextCompat's API 34 device-context helpers (Context.getDeviceId / createDeviceContext).
package app.device

import android.content.Context
import androidx.annotation.RequiresApi

object DeviceContextCompat {
    @JvmStatic
    @RequiresApi(34)
    fun getDisplayIdOf(context: Context): Int = context.deviceId

    @JvmStatic
    @RequiresApi(34)
    fun createForDisplay(deviceId: Int, context: Context): Context = context.createDeviceContext(deviceId)
}
