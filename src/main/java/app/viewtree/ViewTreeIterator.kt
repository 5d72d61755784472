package app.viewtree

import android.view.View

/**
 * Walks views depth first, pre-order, keeping one child iterator per open ViewGroup.
 */
class ViewTreeIterator(
	root: ViewChildIterator
) : Iterator<View> {
	private val stack = ArrayList<Iterator<View>>()
	private var current: Iterator<View> = root
	/**
	 * A child iterator is pushed only when it has elements, and exhausted ones are popped. So
	 * current runs dry only when the traversal is done.
	 */
	override fun hasNext() = current.hasNext()

	override fun next(): View {
		val value = current.next()

		// Iterate into the next item
		val iterator = ChildIteratorMapper(value)
		if (iterator != null && iterator.hasNext()) {
			// Push onto the stack and switch to the next iterator
			stack += current
			current = iterator
		} else {
			// Pop off the stack while there's nothing else here
			while (!current.hasNext() && stack.isNotEmpty()) {
				current = stack.last()
				stack.removeAt(stack.lastIndex)
			}
		}

		// Return the found view
		return value
	}
}
