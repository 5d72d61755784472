/*
 * Builds attach, detach or not-visible log text lazily for a view, and any kind above 1 gives
 * not-visible.
 */
package replay.internal

import android.view.View

internal class ViewLogMessage(private val view: View, private val kind: Int) : () -> String {

    override fun invoke() = when (kind) {
        0 -> "[attachToView] view=$view. Visible: ${view.isShown}"
        1 -> "[detachFromView] view=$view"
        else -> "View is not visible. Skipping. $view"
    }
}
