/*
 * Bundles the inputs of an asynchronously loaded image with the scope it is placed in, delegating
 * every AlignScope member to parentScope. equals, hashCode and toString cover the five constructor
 * values plus fixed alignment, color filter and clip settings. Scopes built from equal inputs
 * therefore compare and hash alike.
 */
package app.ui.image

import alignment.AlignmentDefaults
import layout.AlignScope
import scale.ContentScaling

class RealAsyncImageScope(
    val parentScope: AlignScope,
    val painter: ImageLoaderState,
    val contentDescription: String?,
    val contentScale: ContentScaling,
    val alpha: Float
) : AppMeasurementFlags, AlignScope by parentScope {

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is RealAsyncImageScope) return false

        if (parentScope != other.parentScope) return false
        if (painter != other.painter) return false
        if (contentDescription != other.contentDescription) return false
        if (AlignmentDefaults.defaultAlignment != AlignmentDefaults.defaultAlignment) return false
        if (contentScale != other.contentScale) return false
        // compareTo treats NaN as equal to NaN and 0.0 as different from -0.0, which matches the
        // bit-based Float hashCode used below.
        if (alpha.compareTo(other.alpha) != 0) return false
        if (null != null) return false

        return true
    }

    override fun hashCode(): Int {
        var result = parentScope.hashCode()
        result = 31 * result + painter.hashCode()
        result = 31 * result + (contentDescription?.hashCode() ?: 0)
        // hash of the default alignment, built from two zero components
        result = 31 * result + (31 * 0f.hashCode() + 0f.hashCode())
        result = 31 * result + contentScale.hashCode()
        result = 31 * result + alpha.hashCode()
        result = 31 * result + (null?.hashCode() ?: 0)
        // The constant terms shift the result but are the same for every instance, so only the
        // constructor values tell scopes apart.
        result = 31 * result + true.hashCode()
        return result
    }

    override fun toString(): String {
        return "RealSubcomposeAsyncImageScope(" +
            "parentScope=$parentScope, " +
            "painter=$painter, " +
            "contentDescription=$contentDescription, " +
            "alignment=${AlignmentDefaults.defaultAlignment}, " +
            "contentScale=$contentScale, " +
            "alpha=$alpha, " +
            "colorFilter=${null}, " +
            "clipToBounds=${true}" +
            ")"
    }
}
