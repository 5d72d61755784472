// Stands in for coil's internal ImageRequest.allowInexactSize (coil 2.7 keeps it internal).
package imageutil

import coil.request.ImageRequest
import coil.size.Precision
import coil.target.ViewTarget

object RequestUtils {
    @JvmStatic
    fun allowInexactSize(request: ImageRequest): Boolean = when (request.precision) {
        Precision.EXACT -> false
        Precision.INEXACT -> true
        Precision.AUTOMATIC -> request.target is ViewTarget<*>
    }
}
