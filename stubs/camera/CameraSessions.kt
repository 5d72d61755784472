// Stand-ins for camera2 internals as the merged CallbackAdapter names them: the capture session
// interface (CaptureSessionInterface), the camera's observer type, and the camera state's ordinal.
package camera

interface CaptureSession

typealias CameraStateObserver = observable.Observer

object InternalHelpers {
    /** 1-based position of the camera's internal state (Camera2CameraImpl.InternalState). */
    @JvmStatic
    fun stateIndex(state: Enum<*>?): Int = if (state == null) 0 else state.ordinal + 1
}
