package app.base2

import android.view.View
import app.dialogs.MessageSheetBuilder
import com.quanomex.valueclubcard.R
import security.BiometricCryptoInit

/**
 * Kind picks the action: 0 opens checkout, and any other value shows the info sheet with a single
 * OK button.
 */
internal class ButtonClickListener(private val fragment: RecommendationFragment, private val kind: Int) : View.OnClickListener {

    override fun onClick(v: View) {

        when (kind) {

            0 -> {

                fragment.openCheckout()

            }

            else -> {

                val messageBuilder = MessageSheetBuilder(fragment.getString(R.string.message_10off50_info), true)
                        .setTitle(fragment.getString(R.string.title_10off50_info))
                        .setFirstButtonText(fragment.getString(R.string.generic_nav_okay))
                        .setWeights(1f, 1f, 0f)
                        .setListener(BiometricCryptoInit(25))
                        .build()

                messageBuilder.t(fragment.hostActivity.supportFragmentManager, "BottomSheetMessageFragment")

            }

        }

    }

}
