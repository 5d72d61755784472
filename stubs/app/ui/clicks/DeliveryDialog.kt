// Stands in for media3's androidx.media3.ui.PlayerControlView under the name R8 gave its copy
// (app.ui.clicks.DeliveryDialog; its settings-list adapters were merged into ChoiceAdapter). Hands
// on to the served PlayerControlView: its settings popup and playback speed are private there, so
// they are reached by reflection.
package app.ui.clicks

import android.content.Context
import android.view.View
import android.widget.PopupWindow
import androidx.media3.ui.PlayerControlView

class DeliveryDialog(val controlView: PlayerControlView) {

    val context: Context get() = controlView.context

    /** The control view's settings popup (playback speed and track lists). */
    val popupWindow: PopupWindow
        get() = PlayerControlView::class.java.getDeclaredField("settingsWindow")
            .apply { isAccessible = true }.get(controlView) as PopupWindow

    companion object {
        /** A playback speed row was picked. */
        @JvmStatic
        fun onValueSelected(dialog: DeliveryDialog, speed: Float) {
            PlayerControlView::class.java.getDeclaredMethod("setPlaybackSpeed", Float::class.javaPrimitiveType)
                .apply { isAccessible = true }.invoke(dialog.controlView, speed)
        }

        /** The control view's full-screen button. */
        @JvmStatic
        fun handleClick(dialog: DeliveryDialog) {
            PlayerControlView::class.java.getDeclaredMethod("onFullscreenButtonClicked", View::class.java)
                .apply { isAccessible = true }.invoke(dialog.controlView, dialog.controlView)
        }
    }
}
