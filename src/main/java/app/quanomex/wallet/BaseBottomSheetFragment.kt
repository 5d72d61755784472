package app.quanomex.wallet

import com.google.android.material.bottomsheet.BottomSheetDialogFragment

/**
 * Base of the club's bottom sheets. style tells the sheets apart; the plain wallet sheet uses 0.
 */
open class BaseBottomSheetFragment(val style: Int = 0) : BottomSheetDialogFragment()
