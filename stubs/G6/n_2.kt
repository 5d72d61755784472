// Stands in for Glide's Util under its R8 name G6.n (a = assertMainThread).
package G6

import com.bumptech.glide.util.Util

object n_2 {
    @JvmStatic
    fun a() {
        Util.assertMainThread()
    }
}
