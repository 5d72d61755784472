// Stand-ins for Stripe's camera frame analyser (stripe camera-core, not served: the analyzer callback
// of com.stripe.android.camera.CameraXAdapter and the frame it gets) under the names the merged
// dispatcher uses. A frame is CameraX's ImageProxy.
package camera

typealias ImageWrapper = androidx.camera.core.ImageProxy

/** Gets each camera frame. */
interface ClientArgs {
    fun onImage(image: ImageWrapper)
}
