// Stands in for Compose's SemanticsNode (androidx.compose.ui.semantics) as built from a layout node.
package semantics

import app.core.DepthNode
import ui.ModifierNode

class SemanticsEntry(
    val outerSemanticsNode: ModifierNode,
    val mergingEnabled: Boolean,
    val layoutNode: DepthNode,
    val unmergedConfig: Any
)
