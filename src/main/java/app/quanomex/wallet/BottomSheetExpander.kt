/*
 * Forces a BottomSheetDialog to open fully expanded when it is shown. Both modes run the same
 * steps: find the sheet container, take its BottomSheetBehavior, then set it to expanded with the
 * collapsed state skipped. The dialog passed to onShow must be a BottomSheetDialog, or the cast
 * throws.
 */
package app.quanomex.wallet

import android.content.DialogInterface
import android.widget.FrameLayout
import com.google.android.material.R
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog

class BottomSheetExpander(val mode: Int) : DialogInterface.OnShowListener {
    override fun onShow(dialog: DialogInterface?) {

        when (mode) {
            0 -> {
                val bottomSheetDialog = dialog as BottomSheetDialog
                // Looks up the container by the Material library's sheet id; if the dialog has no
                // such view, the listener does nothing.
                val layout = bottomSheetDialog.findViewById<FrameLayout>(
                    R.id.design_bottom_sheet
                )
                if (layout != null) {
                    val behavior = BottomSheetBehavior.from(layout)
                    // Expanding on show and skipping the collapsed state make the sheet open at
                    // full height, and a downward drag hides it instead of stopping half-way.
                    behavior.state = BottomSheetBehavior.STATE_EXPANDED
                    behavior.skipCollapsed = true
                }
            }
            else -> {
                val bottomSheetDialog = dialog as BottomSheetDialog
                val layout = bottomSheetDialog.findViewById<FrameLayout>(
                    R.id.design_bottom_sheet
                )
                if (layout != null) {
                    val behavior = BottomSheetBehavior.from(layout)
                    behavior.state = BottomSheetBehavior.STATE_EXPANDED
                    behavior.skipCollapsed = true
                }
            }
        }

    }
}
