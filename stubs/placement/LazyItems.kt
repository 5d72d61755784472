// Stands in for the lazy-list internals of Compose foundation that the merged
// app.lambdas.DispatchLambda (kind 5, the item provider's derived state) builds from: the list's
// content (PlacementValue = LazyListIntervalContent: the items' keys), the list state holding
// the nearest range (AnimatedNode = LazyListState), the key-to-index map of that range
// (ConfigSettings = NearestRangeKeyIndexMap), the item scope (PlacementSpec) and the item provider
// (PlacementResult).
package placement

import androidx.compose.runtime.State
import androidx.compose.runtime.mutableStateOf

class PlacementValue(@JvmField val keys: List<Any?>) {
    val itemCount: Int get() = keys.size
}

class AnimatedNode {
    class RangeHolder {
        @JvmField var rangeState: State<IntRange> = mutableStateOf(0 until 0)
    }

    @JvmField val rangeHolder = RangeHolder()
}

/** The keys of the items in [range] mapped to their indices; keys outside it are not held. */
class ConfigSettings(@JvmField val range: IntRange, content: PlacementValue) {
    private val map = HashMap<Any?, Int>()

    init {
        val last = minOf(range.last, content.itemCount - 1)
        for (index in maxOf(range.first, 0)..last) map[content.keys[index]] = index
    }

    fun getIndex(key: Any?): Int = map[key] ?: -1

    fun getKey(index: Int): Any? = map.entries.firstOrNull { it.value == index }?.key
}

class PlacementSpec

class PlacementResult(
    @JvmField val state: AnimatedNode,
    @JvmField val content: PlacementValue,
    @JvmField val itemScope: PlacementSpec,
    @JvmField val keyIndexMap: ConfigSettings,
) {
    val itemCount: Int get() = content.itemCount

    fun getIndex(key: Any?): Int = keyIndexMap.getIndex(key)
}
