// Stands in for media3's argument checks (androidx.media3.common.util.Assertions.checkArgument)
// under the name the app's copy of the MP4 WebVTT parser uses.
package media

import androidx.media3.common.util.Assertions

object Validation {
    @JvmStatic
    fun check(expression: Boolean, message: String) = Assertions.checkArgument(expression, message)
}
