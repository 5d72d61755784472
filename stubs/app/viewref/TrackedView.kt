// Stands in for a tracked view entry of app.tasks.TypedLruCache (kind 1): a weak reference to the view.
package app.viewref

import android.view.View
import java.lang.ref.WeakReference

class TrackedView(view: View) {
    @JvmField val viewRef = WeakReference(view)
}
