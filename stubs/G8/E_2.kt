// Stands in for com.facebook.FacebookSdk's initializer under its R8 name G8.E (b = sdkInitialize
// (context, callback)); the SDK reads its app id and client token from the manifest meta-data.
package G8

import android.content.Context
import com.facebook.FacebookSdk

object E_2 {
    @JvmStatic
    @Suppress("DEPRECATION")
    fun b(context: Context, callback: FacebookSdk.InitializeCallback?) {
        FacebookSdk.sdkInitialize(context, callback)
    }
}
