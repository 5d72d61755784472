// Stand-in for appcompat's ToolbarActionBar (toolbar wrapper and window callback) as the merged
// classes read it.
package app.appdelegate

import android.view.Window
import androidx.appcompat.widget.Toolbar

interface CartApi {
    interface ToolbarWrapper {
        val toolbar: Toolbar
    }

    val toolbarWrapper: ToolbarWrapper
    val windowCallback: Window.Callback
}
