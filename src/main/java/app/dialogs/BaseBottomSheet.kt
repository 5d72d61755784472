package app.dialogs

import com.google.android.material.bottomsheet.BottomSheetDialogFragment

/**
 * Base of the info bottom sheets: a sheet names its dialog theme with themeResId (0 keeps the
 * default sheet theme) and closes itself with dismissSheet.
 */
abstract class BaseBottomSheet : BottomSheetDialogFragment() {

    open fun themeResId(): Int = 0

    override fun getTheme(): Int {
        val theme = themeResId()
        return if (theme != 0) theme else super.getTheme()
    }

    /** Closes the sheet; allowed after the state is saved, when a tap can still arrive. */
    fun dismissSheet() {
        dismissAllowingStateLoss()
    }
}
