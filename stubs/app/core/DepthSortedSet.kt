// Stands in for Compose's DepthSortedSet (androidx.compose.ui.node, internal) that the merged
// app.ui.adapter.TaggedDelegate (kind 10) holds: layout nodes ordered by depth (DepthComparator),
// then identity; LayoutNodeFactory.INITIALIZER makes its lazy map of node depths.
package app.core

import java.util.TreeSet

class DepthComparator(private val kind: Int) : Comparator<DepthNode> {
    override fun compare(a: DepthNode, b: DepthNode): Int {
        val byDepth = a.layer.props.depth.compareTo(b.layer.props.depth)
        return if (byDepth != 0) byDepth else System.identityHashCode(a).compareTo(System.identityHashCode(b))
    }
}

class DepthSortedSet(comparator: DepthComparator) {
    private val set = TreeSet(comparator)

    fun add(node: DepthNode): Boolean = set.add(node)

    fun remove(node: DepthNode): Boolean = set.remove(node)

    override fun toString(): String = set.toString()
}

object LayoutNodeFactory {
    @JvmField
    val INITIALIZER: () -> MutableMap<DepthNode, Int> = { LinkedHashMap() }
}
