/*
 * Groups the draw, layout and touch listeners registered for one view with the window whose
 * interceptors hold the touch listener.
 */
package viewtracking

import drawing.DrawListener
import drawing.LayoutListener
import android.view.Window
import touch.TouchListener

class ViewListeners(
    val drawListener: DrawListener,
    val layoutListener: LayoutListener,
    val touchListener: TouchListener,
    val window: Window
)
