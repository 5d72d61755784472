/*
 * Performs one of three layout jobs, chosen by the kind that each public constructor fixes. Kind 0
 * places up to two placeables at x 0, and kind 1 aligns an array of placeables inside a fixed
 * area. Kind 2 fills an index range of a map and a buffer with items taken from an Interval. The
 * single argument is cast to a PlacementScope for kinds 0 and 1 and to an Interval for kind 2.
 */
package app.compose.lambdas

import androidx.compose.ui.layout.Placeable
import androidx.compose.ui.unit.IntSize
import androidx.compose.ui.unit.LayoutDirection

class PlaceablesLambda private constructor(
    val kind: Int,
    val start: Int,
    val end: Int,
    val target: Any?,
    val owner: Any?
) : (Any?) -> Unit {
    constructor(start: Int, end: Int, target: KeyIndexMap, owner: KeyBuffer) : this(
        2,
        start,
        end,
        target,
        owner
    )

    /**
     * Here start and end are the y coordinates of the two placeables, and a null placeable is
     * skipped.
     */
    constructor(
        start: Int,
        end: Int,
        target: Placeable?,
        owner: Placeable?
    ) : this(0, start, end, target, owner)

    /**
     * Here start and end are the width and height of the area that each placeable is aligned in.
     */
    constructor(
        target: Array<Placeable?>,
        owner: AlignedContentPolicy,
        start: Int,
        end: Int
    ) : this(1, start, end, target, owner)

    override fun invoke(p1: Any?) {
        val scope = p1
        when (kind) {
            0 -> {
                val placementScope = scope as Placeable.PlacementScope
                (target as Placeable?)?.let { placeable ->
                    with(placementScope) { placeable.place(0, start) }
                }
                (owner as Placeable?)?.let { placeable ->
                    with(placementScope) { placeable.place(0, end) }
                }
            }

            1 -> {
                val placementScope = scope as Placeable.PlacementScope
                val placeables = target as Array<Placeable?>
                val constraints = owner as AlignedContentPolicy

                for (placeable in placeables) {
                    if (placeable == null) {
                        continue
                    }

                    // Aligns each placeable inside the start x end area
                    val offset = constraints.contentScope.contentAlignment.align(
                        IntSize(placeable.width, placeable.height),
                        IntSize(start, end),
                        LayoutDirection.Ltr
                    )
                    with(placementScope) {
                        placeable.place(offset.x, offset.y)
                    }
                }
            }

            else -> {
                val measureScope = scope as Interval
                val factory = measureScope.value.key

                // The requested start..end range is clamped to the indices the interval covers.
                // For example, with startIndex 10, size 5, start 8 and end 20, indices 10 through
                // 14 are processed.
                var index = maxOf(start, measureScope.startIndex)

                val lastIndex = minOf(end, measureScope.size + measureScope.startIndex - 1)

                while (index <= lastIndex) {
                    // The factory takes an index relative to the interval; when there is no
                    // factory, a Placeholder for the absolute index is stored instead.
                    val placeable = factory?.invoke(index - measureScope.startIndex) ?: Placeholder(index)
                    (target as KeyIndexMap).put(index, placeable)

                    // The same item goes into the buffer at the absolute index minus the buffer's
                    // offset.
                    val buffer = owner as KeyBuffer
                    (buffer.keys as Array<Any?>)[index - buffer.offset] = placeable
                    ++index
                }
            }
        }
    }
}
