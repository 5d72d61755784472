package app.viewtree

import android.view.View
import android.view.ViewGroup

/**
 * Traverses the view hierarchy depth first, starting at [view].
 */
fun ViewDescendantsSequence(view: View) = sequence {
	// Emit the first element
	yield(view)

	// Descend into the child tree if any
	if (view is ViewGroup) {
		// The starting view is yielded above, so the tree iterator covers only its descendants, in
		// pre-order.
		val root = ViewChildIterator(view)
		yieldAll(ViewTreeIterator(root))
	}
}
