// Stands in for Compose's Modifier.Node (androidx.compose.ui.Modifier.Node): a node of a layout
// node's modifier chain with its kind bits and the aggregate bits of the nodes after it.
package ui

open class ModifierNode {
    @JvmField var kindSet: Int = 0
    @JvmField var aggregateMask: Int = 0
    @JvmField var child: ModifierNode? = null

    /** The node itself (Compose's Modifier.Node.node). */
    val node: ModifierNode
        get() = this
}
