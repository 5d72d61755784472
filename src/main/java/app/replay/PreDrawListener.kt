package app.replay

import android.view.View
import android.view.ViewTreeObserver

// Flags the recorded snapshot of a view as changed when the view is dirty before it draws
class PreDrawListener(
    val view: View,
    val owner: ReplayConfigHolder,
    val viewId: Int
) : ViewTreeObserver.OnPreDrawListener {
    override fun onPreDraw(): Boolean {
        if (view.isDirty()) {
            // Views without a recorded snapshot are skipped.
            owner.recorder.get(viewId)?.let { it.pending = true }
        }
        // True lets the draw proceed.
        return true
    }
}
