// Stands in for CameraX PreviewView's hop to the main thread (kind 17), as the copied surface
// provider of app.auth.TaggedDelegate posts it: the request is handed to the provider again there.
package core

import androidx.camera.core.Preview
import androidx.camera.core.SurfaceRequest

class TaggedRunnable(private val kind: Int, private val provider: Any?, private val request: Any?) : Runnable {
    override fun run() {
        (provider as Preview.SurfaceProvider).onSurfaceRequested(request as SurfaceRequest)
    }
}
