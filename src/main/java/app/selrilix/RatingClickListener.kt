/*
 * Click handler for the rating sheet's two buttons, chosen by mode. Mode 0, set on the close
 * image, marks the sheet unsubmitted and dismisses it. Any other mode marks it submitted and, if a
 * ratingListener is set, passes the rating bar's current value to its holder callback. It then
 * dismisses, and dismiss forwards true to dismissHolder.
 */
package app.selrilix

import android.view.View
import eu.garlatra.customer.views.customviews.CustomRatingBar

class RatingClickListener(private val sheet: RatingBottomSheetFragment, private val mode: Int) : View.OnClickListener {
    override fun onClick(v: View?) {
        when(mode) {
            0 -> {
                sheet.submitted = false
                sheet.dismiss()
            }
            else -> {
                sheet.submitted = true
                val rating = (sheet.binding!!.footerView as CustomRatingBar).rating
                val ratingListenerHolder = sheet.ratingListener
                if (ratingListenerHolder != null) {
                    @Suppress("UNCHECKED_CAST")
                    val listener = ratingListenerHolder.holder as (Int) -> Unit
                    listener.invoke(rating)
                }
                sheet.dismiss()
            }
        }
    }
}
