package app.compose.lambdas

import kotlin.math.abs

class DraggableAnchors<T : Any>(
    val anchors: Map<T, Float>
) {

    fun closestAnchor(position: Float): T? {
        // Among anchors at the same distance the first one wins, which keeps the result stable.
        return anchors.entries.minByOrNull { abs(position - it.value) }?.key
    }

    /**
     * Returns null only when there are no anchors. An anchor exactly at position counts on both
     * sides. If none lies on the requested side, all tie at infinity and the first entry wins.
     */
    fun closestAnchor(searchUpwards: Boolean, position: Float): T? {
        val comparison = Comparator<Map.Entry<T, Float>> { a, b ->
            // An anchor on the wrong side of the position counts as infinitely far away
            val aIsOnWrongSide = if (searchUpwards) a.value < position else a.value > position
            val distanceA =
                if (aIsOnWrongSide) Float.POSITIVE_INFINITY else abs(a.value - position)

            val bIsOnWrongSide = if (searchUpwards) b.value < position else b.value > position
            val distanceB =
                if (bIsOnWrongSide) Float.POSITIVE_INFINITY else abs(b.value - position)

            distanceA.compareTo(distanceB)
        }

        return anchors.minWithOrNull(comparison)?.key
    }

    /**
     * Returns NaN for an unknown value; NaN never compares equal, so test the result with isNaN.
     */
    fun positionOf(value: T): Float = anchors[value] ?: Float.NaN

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is DraggableAnchors<*>) return false

        return anchors == other.anchors
    }

    override fun hashCode(): Int = anchors.hashCode() * 31

    override fun toString(): String {
        return "MapDraggableAnchors($anchors)"
    }
}
