/*
 * Maps a view to its Kotlin simple class name and ignores the node argument.
 */
package app.norlavo.filter

import android.view.View
import app.snapshot.ViewNode

class ViewClassNameResolver : (ViewNode, View?) -> String {

    override fun invoke(node: ViewNode, view: View?): String {
        if (view != null) {
            // Anonymous classes have no simple name, so they give "unknown".
            return view::class.simpleName ?: "unknown"
        }
        return "none"
    }

    companion object {
        val instance: ViewClassNameResolver = ViewClassNameResolver()
    }
}
