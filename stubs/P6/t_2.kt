// Stands in for com.facebook.FacebookSdk under its R8 name P6.t (a = getApplicationContext()).
package P6

import android.content.Context
import com.facebook.FacebookSdk

object t_2 {
    @JvmStatic
    fun a(): Context = FacebookSdk.getApplicationContext()
}
