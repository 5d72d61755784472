// Stands in for the two lambdas of CameraX PreviewView's surface provider (camera-view), as the
// copied provider in app.auth.TaggedDelegate builds them under one R8 class: kind 10 is the
// transformation-info listener (view = the PreviewView, first = the camera, second = the request),
// kind 11 the "surface no longer in use" action (first = the stream-state observer, second = the
// camera).
package core

import androidx.camera.core.CameraSelector
import androidx.camera.core.Logger
import androidx.camera.core.SurfaceRequest
import androidx.camera.core.impl.CameraInternal
import androidx.camera.core.impl.Observable
import androidx.camera.view.PreviewView
import java.util.concurrent.atomic.AtomicReference

class TaggedCallback(
    private val view: Any?,
    private val first: Any?,
    private val second: Any?,
    private val kind: Int
) : SurfaceRequest.TransformationInfoListener, Runnable {

    override fun onTransformationInfoUpdate(transformationInfo: SurfaceRequest.TransformationInfo) {
        val previewView = view as PreviewView
        val camera = first as CameraInternal
        val request = second as SurfaceRequest
        Logger.d("PreviewView", "Preview transformation info updated. $transformationInfo")
        val isFrontCamera = camera.cameraInfoInternal.lensFacing == CameraSelector.LENS_FACING_FRONT
        PreviewViewAccess.call(
            PreviewViewAccess.get(previewView, "mPreviewTransform")!!,
            "setTransformationInfo", transformationInfo, request.resolution, isFrontCamera
        )
        val implementation = PreviewViewAccess.get(previewView, "mImplementation")
        val useDisplayRotation = transformationInfo.targetRotation == -1 ||
            PreviewViewAccess.isInstance(PreviewViewAccess.SURFACE_VIEW_IMPLEMENTATION, implementation)
        PreviewViewAccess.set(previewView, "mUseDisplayRotation", useDisplayRotation)
        PreviewViewAccess.call(previewView, "updateDisplayRotationIfNeeded")
        PreviewViewAccess.call(previewView, "redrawPreview")
    }

    override fun run() {
        if (kind == 11) {
            val observer = first!!
            val camera = second as CameraInternal
            val previewView = view as PreviewView
            // The surface is no longer used: stop observing the camera state.
            @Suppress("UNCHECKED_CAST")
            val active = PreviewViewAccess.get(previewView, "mActiveStreamStateObserver") as AtomicReference<Any?>
            if (active.compareAndSet(observer, null)) {
                PreviewViewAccess.call(observer, "updatePreviewStreamState", PreviewView.StreamState.IDLE)
            }
            PreviewViewAccess.call(observer, "clear")
            @Suppress("UNCHECKED_CAST")
            camera.cameraState.removeObserver(observer as Observable.Observer<CameraInternal.State>)
        }
    }
}
