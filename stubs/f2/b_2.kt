// Stands in for AndroidX ContextCompat under its R8 name f2.b (getColor); hands on to the served
// ContextCompat.
package f2

import android.content.Context
import androidx.core.content.ContextCompat

object b_2 {
    @JvmStatic
    fun getColor(context: Context, id: Int): Int = ContextCompat.getColor(context, id)
}
