// Stands in for the parts of Compose's layout node (androidx.compose.ui.node) that the merged
// app.lambdas.DispatchLambda reads: kind 8, the layout pass that places a node's children
// (LayoutNodeWrapper = the measure-pass delegate, MeasureState = its layout node delegate,
// PlaceableWrapper = a child's measure-pass delegate with its place order and alignment usage,
// LookaheadDelegate with its placingForAlignment flag, ViewRoot = the measure result that places
// the children); kinds 7 and 9, the owner (AndroidOwner: a node's coordinates in its parent and
// the owner view that draws a graphics layer).
package app.core

import androidx.compose.ui.graphics.drawscope.DrawScope
import androidx.compose.ui.graphics.layer.GraphicsLayer
import androidx.compose.ui.graphics.layer.drawLayer

class AlignmentState {
    @JvmField var used: Boolean = false
    @JvmField var previouslyUsed: Boolean = false
}

class PlaceableWrapper {
    @JvmField var previousPlaceOrder: Int = Int.MAX_VALUE
    @JvmField var placeOrder: Int = Int.MAX_VALUE
    @JvmField var placeState: Int = 0
    @JvmField val alignmentState = AlignmentState()
    @JvmField var isPlaced: Boolean = false

    /** The child was not placed in this pass: it and its subtree count as not placed. */
    fun onUnplaced() {
        isPlaced = false
    }
}

class LookaheadDelegate {
    @JvmField var placingForAlignment: Boolean = false
}

class MeasureState(@JvmField val node: DepthNode) {
    @JvmField var placeCounter: Int = 0
}

class LayoutNodeWrapper(@JvmField val measureState: MeasureState) {
    class InnerNode {
        @JvmField var lookahead: LookaheadDelegate? = null
    }

    private val inner = InnerNode()

    fun innerNode(): InnerNode = inner
}

/** The measure result of a node: placing its children runs the layout's placement block. */
class ViewRoot(private val placement: () -> Unit) {
    class MeasureResult(private val placement: () -> Unit) {
        fun placeChildren() = placement()
    }

    private val result = MeasureResult(placement)

    fun measureResult(): MeasureResult = result
}

/** A node's owner and coordinates: its packed position in the parent and packed size (floats). */
open class AndroidOwner {
    @JvmField var positionInParent: Long = 0L
    @JvmField var size: Long = 0L
    @JvmField var isAttached: Boolean = true

    /** Draws the layer into the scope (the owner view's draw of a graphics layer). */
    open fun draw(scope: DrawScope, layer: GraphicsLayer) {
        scope.drawLayer(layer)
    }

    companion object {
        /** The owner's static state read before drawing (unused by the draw itself). */
        @JvmField var flagHolder: Any? = null
    }
}
