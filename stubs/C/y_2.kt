// Stands in for camera2's CaptureSession state helpers under the R8 name C.y (m = the state's
// number, o = its name); the state is kept as its number.
package C

object y_2 {
    @JvmStatic
    fun m(state: Int): Int = state

    @JvmStatic
    fun o(state: Int): String = "State(" + state + ")"
}
