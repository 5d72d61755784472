// Stands in for camera2's CaptureSession under the R8 name C.U: a its lock, d its opener (q =
// stop), i its state number, d() releases the session.
package C

class U_2 {
    class Opener {
        fun q() {}
    }

    @JvmField val a = Any()
    @JvmField val d = Opener()
    @JvmField var i: Int = 0

    fun d() {
        i = 0
    }
}
