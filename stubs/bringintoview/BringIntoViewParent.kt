// Stands in for Compose foundation's BringIntoViewResponder node as the merged
// app.lambdas.DispatchLambda (kind 7) uses it: the child's bounds in the parent (the rect the
// provider gives, or the child's whole size, moved by the child's position) and the scroll node
// whose relocation offset moves them.
package bringintoview

import app.core.AndroidOwner
import app.scroll.animation.BringRequesterNode
import geometry.Modifier

class BringIntoViewParent(@JvmField val scrollNode: BringRequesterNode) {
    companion object {
        @JvmStatic
        fun resolveBounds(parent: BringIntoViewParent, owner: AndroidOwner, rectProvider: () -> Any?): Modifier? {
            if (!owner.isAttached) return null
            val local = rectProvider() as Modifier?
                ?: Modifier(0f, 0f, java.lang.Float.intBitsToFloat((owner.size ushr 32).toInt()),
                    java.lang.Float.intBitsToFloat(owner.size.toInt()))
            return local.translate(owner.positionInParent)
        }
    }
}
