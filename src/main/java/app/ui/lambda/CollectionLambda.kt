/*
 * Packs three one-argument actions into one function object, chosen by kind: placing a placeable,
 * inserting a collection into a mutable list, or queuing prefetch requests. Position is the
 * vertical offset, the insertion index or the first prefetch index depending on kind, and target
 * holds the matching placeable, collection or prefetch state.
 */
package app.ui.lambda

import app.lazylayout.PrefetchState
import app.measure.Placeable
import app.measure.PlacementScope
import app.prefetch.PrefetchDefaults
import app.prefetch.PrefetchRequest
import app.prefetch.PrefetchScope
import app.snapshots.Snapshots
import kotlin.jvm.internal.Lambda

class CollectionLambda(
    private val position: Int,
    private val kind: Int,
    private val target: Any?,
) : Lambda<Any?>(1), Function1<Any?, Any?> {

    /**
     * Fixes kind to 1, the list-insertion case.
     */
    constructor(position: Int, collection: Collection<*>) : this(position, 1, collection)

    @Suppress("UNCHECKED_CAST")
    override fun invoke(obj: Any?): Any? {
        when (kind) {
            0 -> {
                val scope = obj as PlacementScope
                // With position 3 the placeable is placed at y = -3, above the origin.
                val y = -position
                PlacementScope.place(scope, target as Placeable, 0, y)
                return Unit
            }
            // Returns the Boolean from addAll; a position outside 0..size makes the list throw
            // IndexOutOfBoundsException.
            1 -> return (obj as MutableList<Any?>).addAll(position, target as Collection<Any?>)
            else -> {
                val prefetch = obj as PrefetchScope
                val scheduler = (target as PrefetchState).scheduler
                val snapshot = Snapshots.current()
                val observer = snapshot?.readObserver()
                Snapshots.restoreNonObservable(snapshot, Snapshots.enterNonObservable(snapshot), observer)
                // Queues a request for this index and the one after it.
                for (i in 0 until 2) {
                    val index = position + i
                    val constraints = PrefetchDefaults.constraints
                    val prefetchTarget = prefetch.target
                    val node = prefetchTarget.node
                    if (node != null) {
                        prefetch.requests.add(PrefetchRequest(node, index, constraints, prefetchTarget.handle))
                    }
                }
                return Unit
            }
        }
    }
}
