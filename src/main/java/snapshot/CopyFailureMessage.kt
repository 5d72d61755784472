/*
 * Lazily builds a value chosen by kind; kind 0 gives the PixelCopy failure text that
 * SurfaceCopyListener logs.
 */
package snapshot

import continuations.GetSocialSourcesContinuation
import kotlin.jvm.internal.Lambda
import nodes.AnimatedNode

class CopyFailureMessage(private val code: Int, private val kind: Int) : Lambda<Any>(0),
    () -> Any {
    override fun invoke(): Any {
        // Any kind other than 0 or 1 yields an AnimatedNode.
        return when (this.kind) {
            0 -> "Failed to copy surface view to bitmap: " + this.code
            1 -> GetSocialSourcesContinuation(this.code)
            else -> AnimatedNode(this.code, 0)
        }
    }
}
