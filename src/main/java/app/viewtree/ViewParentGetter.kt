package app.viewtree

import android.view.ViewParent

/**
 * Function returning the parent of a [android.view.ViewParent]
 */
object ViewParentGetter : (ViewParent) -> ViewParent? {
	/**
	 * At the top of the hierarchy there is no parent, so this yields null.
	 */
	override fun invoke(child: ViewParent) = child.parent
}
