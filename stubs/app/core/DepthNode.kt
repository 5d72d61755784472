// Stands in for Compose's LayoutNode (androidx.compose.ui.node) as the copied semantics search of
// mapping.MapperUtils reads it: its modifier node chain and its collapsed semantics; and as the
// merged app.callbacks3.SortComparator (ordering 18) orders nodes: by layer depth, then label.
package app.core

import collection.MutableNodeList
import ui.ModifierNode
import vectors.MutableVectorList
import vectors.NodeVector

open class DepthNode {
    class NodeChain {
        @JvmField var head: ModifierNode? = null
        @JvmField var outer: OuterCoordinator = OuterCoordinator()
    }

    /** The outer coordinator of the chain and its lookahead delegate (null outside lookahead). */
    class OuterCoordinator {
        @JvmField var lookahead: LookaheadDelegate? = null

        fun findLookahead(): LookaheadDelegate? = lookahead
    }

    /** The node's layout delegate: its measure-pass delegate (null before the first measure). */
    class Delegate {
        @JvmField var wrapper: PlaceableWrapper? = null
    }

    @JvmField val delegate = Delegate()

    @JvmField val children = NodeVector<DepthNode>()

    fun childVector(): NodeVector<DepthNode> = children

    fun childList(): MutableVectorList = MutableVectorList(children)

    @JvmField var attached: Boolean = false

    fun isAttached(): Boolean = attached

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
