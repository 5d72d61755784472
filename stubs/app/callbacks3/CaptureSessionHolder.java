// Stand-in for camera2's Camera2CameraImpl as the merged CallbackAdapter reads it when a released
// capture session's future completes: the sessions still being released, the camera's state and
// device error, its open CameraDevice and its debug log.
package app.callbacks3;

import android.hardware.camera2.CameraDevice;
import android.util.Log;
import camera.CaptureSession;
import java.util.LinkedHashMap;
import java.util.Map;

public class CaptureSessionHolder {
    public final Map<CaptureSession, Object> releasingSessions = new LinkedHashMap<>();
    public Enum<?> state;
    public int errorCode;
    public CameraDevice cameraDevice;

    public void debugLog(String message, Throwable throwable) {
        Log.d("Camera2CameraImpl", message, throwable);
    }
}
