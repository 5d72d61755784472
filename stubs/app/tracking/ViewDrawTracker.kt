// Stands in for the view draw tracker whose pre-draw listeners app.tasks.TypedLruCache (kind 1)
// removes when a tracked view leaves its cache: the listeners by view id.
package app.tracking

import android.util.SparseArray
import android.view.ViewTreeObserver

class ViewDrawTracker {
    @JvmField val listeners = SparseArray<ViewTreeObserver.OnPreDrawListener>()
}
