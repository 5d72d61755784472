// Stands in for the Maps SDK's ObjectWrapper of a Context under its R8 name.
package wrapper

import android.content.Context
import android.os.Binder
import android.os.IBinder
import android.os.IInterface

class RendererCallback(val context: Context?) : IInterface {
    private val binder = Binder()

    override fun asBinder(): IBinder = binder
}
