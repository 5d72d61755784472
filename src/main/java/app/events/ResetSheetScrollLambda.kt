/*
 * Waits for the list's layout, then, unless the sheet is already collapsed, smooth-scrolls the
 * scroll view back to its origin and collapses the sheet.
 */
package app.events

import androidx.core.widget.NestedScrollView
import androidx.recyclerview.widget.RecyclerView
import app.ui.binding.ScreenBinding2
import app.forms.AppUtils
import com.google.android.material.bottomsheet.BottomSheetBehavior

class ResetSheetScrollLambda(val binding: ScreenBinding2, val fragment: StoreLocatorMapFragment) {

    suspend operator fun invoke() {
        AppUtils.awaitLayout(binding.thirdView as RecyclerView, fragment)
        // Scroll the sheet back to the top and collapse it unless it is already collapsed
        if (fragment.bottomSheetBehavior?.state != BottomSheetBehavior.STATE_COLLAPSED) {
            (binding.fourthView as NestedScrollView).fling(0)
            (binding.fourthView as NestedScrollView).run {
                // Negated offsets scroll exactly back to the origin: at scrollY 240 this scrolls
                // by -240.
                smoothScrollBy(0 - scrollX, 0 - scrollY)
            }
            fragment.bottomSheetBehavior?.state = BottomSheetBehavior.STATE_COLLAPSED
        }
    }
}
