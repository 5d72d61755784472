// Stands in for Compose's LayoutNode (androidx.compose.ui.node) as the copied semantics search of
// mapping.MapperUtils reads it: its modifier node chain and its collapsed semantics; and as the
// merged app.callbacks3.SortComparator (ordering 18) orders nodes: by layer depth, then label.
package app.core

import collection.MutableNodeList
import ui.ModifierNode

open class DepthNode {
    class NodeChain {
        @JvmField var head: ModifierNode? = null
    }

    @JvmField val nodes = NodeChain()

    @JvmField var semanticsConfiguration: Any? = null

    fun collapsedSemantics(): Any? = semanticsConfiguration

    @JvmField val layer = Layer()

    @JvmField var labelText: String? = null

    fun label(): Any? = labelText

    class Layer {
        @JvmField val props = LayerProps()
    }

    class LayerProps {
        @JvmField var depth: Float = 0f
    }
}

/** Compose's pop of a MutableVector-based node stack (null when empty or absent). */
object NodeChainUtils {
    @JvmStatic
    fun pop(stack: MutableNodeList?): ModifierNode? {
        if (stack == null || stack.size == 0) return null
        val node = stack.content[--stack.size]
        stack.content[stack.size] = null
        return node
    }
}
