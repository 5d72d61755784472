// Stands in for androidx.core's AccessibilityViewCommand under the R8 name s (f = perform on a view).
package app.dialogs

import android.view.View

interface s {
    fun f(view: View): Boolean
}
