// Stand-ins for CameraX's ProcessCameraProvider internals under their R8 names: Y.f (the process-wide
// provider h: a = its lock, b = the shared initialization future), Y.e (the context wrapper) and Y.d
// (the function that hands the initialized provider out).
package Y

import android.content.Context

class f_2 {
    @JvmField
    val a = Any()

    @JvmField
    var b: Any? = null

    companion object {
        @JvmField
        val h = f_2()
    }
}

class e_2(@JvmField val context: Context, @JvmField val kind: Int)

class d_2(@JvmField val target: Any?, @JvmField val kind: Int)
