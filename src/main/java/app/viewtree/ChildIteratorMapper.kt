package app.viewtree

import android.view.View
import android.view.ViewGroup

/** Maps a [View] to a [ViewChildIterator] if it is a [ViewGroup], otherwise to null. */
object ChildIteratorMapper : (View) -> ViewChildIterator? {
	/**
	 * Only a ViewGroup can have children to descend into; null lets callers skip leaf views.
	 */
	override fun invoke(view: View) = (view as? ViewGroup)?.let { ViewChildIterator(it) }
}
