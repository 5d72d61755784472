// Stand-in for the image loader's request target (Coil's coil.target.Target; Coil is not served),
// which the code names image.ImageTarget.
package image

import android.graphics.drawable.Drawable

interface ImageTarget {
    fun onStart(placeholder: Drawable?) {}
    fun onError(error: Drawable?) {}
    fun onSuccess(result: Drawable) {}
}
