/*
 * Iterates a ViewGroup's children by index, and remove first steps index back, so after child 2 is
 * removed the old child 3 comes next.
 */
package app.viewtree

import android.view.View
import android.view.ViewGroup

class ViewChildIterator(private val parent: ViewGroup) : MutableIterator<View> {
	private var index = 0
	override fun hasNext(): Boolean {
		return index < parent.childCount
	}

	override fun next(): View =
		parent.getChildAt(index++) ?: throw IndexOutOfBoundsException()

	override fun remove() {
		parent.removeViewAt(--index)
	}
}
