// Stands in for androidx.core's AccessibilityViewCommand under its R8 name y6.a (perform -> f): the
// accessibility action a bottom sheet registers to change its state.
package y6

import android.view.View

interface a_2 {
    fun f(view: View?): Boolean
}
