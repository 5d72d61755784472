// Stand-in for androidx.core's AccessibilityViewCommand (perform on a view).
package results

import android.view.View

interface ResultListener {
    fun perform(view: View): Boolean
}
