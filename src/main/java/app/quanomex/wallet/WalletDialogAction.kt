/*
 * Supplies the zero-argument actions the wallet fragment hands out. Mode 0 ends NFC waiting on a
 * CalvaFenActivity host, closes the NFC sheet, opens the cafe sol terms in InfoMessageActivity,
 * and returns Unit. Any other mode returns a new zzx built from the host activity.
 */
package app.quanomex.wallet

import android.content.Intent
import com.quanomex.valueclubcard.R
import com.google.android.gms.internal.pay.zzx
import eu.garlatra.customer.views.activities.quanomex.calvaFen.CalvaFenActivity
import eu.garlatra.customer.views.activities.infoMessage.InfoMessageActivity

class WalletDialogAction(val fragment: WalletBottomSheetFragment, val mode: Int) : Function0<Any?> {
    override fun invoke(): Any? {
        when (mode) {
            0 -> {
                // Before the sheet closes, the waiting-for-tag flag moves to this fragment and is
                // cleared on a CalvaFenActivity host.
                fragment.awaitingNfcTag = true
                when (fragment.activity) {
                    is CalvaFenActivity -> {
                        (fragment.activity  as CalvaFenActivity).awaitingNfcTag = false
                    }

                }
                fragment.hideNfcSheet()

                // Both strings are resolved before startActivity, so the extras carry finished
                // text rather than resource ids.
                val title = fragment.getString(
                    R.string.label_terms_and_conditions
                )
                val body = fragment.getString(
                    R.string.label_cafe_sol_terms_conditions_desc
                )

                fragment.startActivity(
                    Intent(
                        fragment.activity,
                        InfoMessageActivity::class.java
                    ).apply {
                        putExtra(
                            "tag_info_title",
                            title
                        )
                        putExtra(
                            "tag_info_message",
                            body
                        )
                    }
                )

            }
            else -> {
                // requireActivity throws if the fragment is detached, so this mode needs an
                // attached fragment.
                return zzx(fragment.requireActivity())
            }
        }

        return Unit
    }
}
