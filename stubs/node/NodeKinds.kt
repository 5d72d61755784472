// Stands in for Compose's DelegatingNode and SemanticsModifierNode (androidx.compose.ui.node).
package node

import ui.ModifierNode

open class DelegatingModifierNode : ModifierNode() {
    @JvmField var delegate: ModifierNode? = null
}

open class SemanticsNodeModifier : ModifierNode() {
    open val shouldMergeDescendantSemantics: Boolean = false
}
