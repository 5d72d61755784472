// Stand-ins for Glide's ExceptionPassthroughInputStream (recorded exception) and Preconditions.
package support

import java.io.IOException

interface ExceptionHolder {
    val exception: IOException?
}

object Preconditions {
    @JvmStatic
    fun <T> checkNotNull(value: T?, message: String): T = value ?: throw NullPointerException(message)
}
