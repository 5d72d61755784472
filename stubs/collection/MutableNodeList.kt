// Stands in for Compose's MutableVector of modifier nodes (androidx.compose.runtime.collection).
package collection

import ui.ModifierNode

class MutableNodeList(@JvmField var content: Array<ModifierNode?>) {
    @JvmField var size: Int = 0

    fun add(node: ModifierNode) {
        if (size == content.size) content = content.copyOf(size * 2)
        content[size++] = node
    }
}
