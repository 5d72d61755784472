/*
 * Handles taps on the recommendation screen: kind 0 starts checkout through the fragment, and
 * every other kind shows an informational bottom sheet built from string resources.
 */
package app.base2

import android.view.View
import app.dialogs.MessageSheetBuilder
import com.quanomex.valueclubcard.R

internal class ButtonClickListener(private val fragment: RecommendationFragment, private val kind: Int) : View.OnClickListener {

    override fun onClick(v: View) {

        when (kind) {

            0 -> {

                fragment.openCheckout()

            }

            else -> {

                // The strings are read through the fragment, so it must be attached. The sheet
                // goes on the host activity's fragment manager under a fixed tag.
                val messageBuilder = MessageSheetBuilder(fragment.getString(R.string.message_10off50_info), true)
                messageBuilder.setTitle(fragment.getString(R.string.title_10off50_info))
                messageBuilder.setFirstButtonText(fragment.getString(R.string.generic_nav_okay))
                messageBuilder.setWeights(1f, 1f, 0f)
                // The OK button only closes the info sheet, so no listener is set.

                messageBuilder.build().show(fragment.hostActivity.supportFragmentManager, "BottomSheetMessageFragment")

            }

        }

    }

}
