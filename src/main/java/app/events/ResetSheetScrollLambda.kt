package app.events

import androidx.core.widget.NestedScrollView
import androidx.recyclerview.widget.RecyclerView
import app.ui.binding.ScreenBinding2
import app.util.ActivityUtils
import com.google.android.material.bottomsheet.BottomSheetBehavior

class ResetSheetScrollLambda(val binding: ScreenBinding2, val fragment: StoreLocatorMapFragment) {

    suspend operator fun invoke() {
        // The sheet is only reset after the footer list's layout has been awaited.
        ActivityUtils.awaitLayout(binding.footerView as RecyclerView, fragment)
        // Scroll the sheet back to the top and collapse it unless it is already collapsed
        if (fragment.bottomSheetBehavior?.P0 != BottomSheetBehavior.STATE_COLLAPSED) {
            (binding.secondaryView as NestedScrollView).g(0)
            (binding.secondaryView as NestedScrollView).run {
                u(0 - scrollX, 0 - scrollY, false)
            }
            fragment.bottomSheetBehavior?.K(BottomSheetBehavior.STATE_COLLAPSED)
        }
    }
}
