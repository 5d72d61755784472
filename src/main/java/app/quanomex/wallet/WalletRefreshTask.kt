/*
 * Runnable steps for the wallet bottom sheet fragment. Mode 0 either opens the tab that holds a
 * requested voucher or gift card, or starts the stamp-scanned flow. Mode 1 celebrates a completed
 * eight-stamp cafe sol card. Any other mode redraws a partly filled stamp card. Stamp counts come
 * from the tag_scanned_stickers_count preference, which is stored as a string and parsed on each
 * run, so a non-numeric value or missing preferences make the run throw.
 */
package app.quanomex.wallet

import android.os.Handler
import android.os.Looper
import android.util.Log
import app.biometric.BiometricCallback
import app.preferences.AppPreferences
import app.session.DialogHelper
import com.quanomex.valueclubcard.R

class WalletRefreshTask(val fragment: WalletBottomSheetFragment, val mode: Int) : Runnable {
    override fun run() {

        when (mode) {
            0 -> {

                // binding!! requires the fragment's view to exist when the task runs.
                val b = fragment.binding!!

                // The checks have a fixed priority: the cafe sol flag wins over a requested
                // voucher number, which wins over a gift card number, and only the first one set
                // is handled.
                if (fragment.showCafeSolFirst) {

                    fragment.onStampScanned()

                } else if (fragment.voucherNumber != null) {

                    // Opens the tab holding the requested voucher, then selects it
                    if (fragment.voucherType != null && fragment.voucherType == 5 ||
                        fragment.voucherType != null && fragment.voucherType == 9
                    ) {

                        fragment.rewardVouchers.forEachIndexed { index, voucher ->
                            if (voucher.voucherNumber ==
                                fragment.voucherNumber) {

                                b.rewardVouchersTab.performClick()

                                // Selection waits 100 ms on the main looper so the tab switch from
                                // performClick is handled first. Each list passes its own number,
                                // 0, 1 or 2, to WalletItemSelector. This loop does not stop at a
                                // match, so every matching voucher triggers its own click and
                                // post.
                                Handler(Looper.getMainLooper())
                                    .postDelayed(WalletItemSelector(b, index, 0), 100)
                            }
                        }

                    } else {

                        fragment.shopSaveVouchers.forEachIndexed { index, voucher ->
                            if (voucher.voucherNumber == fragment.voucherNumber) {

                                b.shopSaveVouchersTab.performClick()

                                Handler(Looper.getMainLooper())
                                    .postDelayed(WalletItemSelector(b, index, 1), 100)

                                // Ends run after the first matching shop-and-save voucher.
                                return
                            }
                        }

                    }

                } else if (fragment.giftCardNumber != null) {

                    // Like the reward loop, this loop continues after a match, so every card with
                    // the requested number gets its own tab click and delayed selection.
                    fragment.giftCards.forEachIndexed { index, voucher ->
                        if (voucher.number == fragment.giftCardNumber) {

                            b.giftCardsTab.performClick()

                            Handler(Looper.getMainLooper())
                                .postDelayed(WalletItemSelector(b, index, 2), 100)
                        }
                    }

                }

            }
            1 -> {

                val b = fragment.binding!!
                val numStampsAcquired = Integer.parseInt(
                        AppPreferences
                            .sharedPreferences
                            ?.getString(
                                "tag_scanned_stickers_count",
                                "0"
                            )
                            !!
                )

                // Integer division by 8 is positive only from 8 stamps up, so 0 never triggers the
                // reward even though 0 % 8 is 0. For example, 8 and 16 pass both checks, while 12
                // passes this one and then fails the next because 12 % 8 = 4.
                if (numStampsAcquired.div(8) > 0) {

                    val stampsCount = Integer.parseInt(
                        AppPreferences
                            .sharedPreferences
                            ?.getString(
                                "tag_scanned_stickers_count",
                                "0"
                            )
                                !!
                    )

                    // A full card of eight stamps earns a drink
                    if (stampsCount % 8 == 0) {

                        // The card first shows all 8 stamps, then the drink count is updated, and
                        // then the stamps are cleared to start the next card.
                        b.cafeSolCard.run {
                            setStamps(8, true)
                            fragment.updateCafeSolDrinks()
                            setStamps(0, false)
                        }

                        Log.d("Azaza", "lastStickerScan: ")

                        // Shows the earned-drink dialog with the cup drawable, the congrats title,
                        // no message and the OK label, with BiometricCallback(8) as its last
                        // argument.
                        DialogHelper.showCafeSolDialog(
                            fragment.requireActivity(),
                            fragment.resources.getDrawable(R.drawable.ic_cafe_sol_cup, null),
                            true,
                            fragment.getString(R.string.label_congrats_earned_title),
                            null,
                            fragment.getString(R.string.label_ok_got_it),
                            false,
                            false,
                            BiometricCallback(8)
                        )

                    }
                }


            }
            else -> {

                val stampsCount = Integer.parseInt(
                    AppPreferences
                        .sharedPreferences
                        ?.getString(
                            "tag_scanned_stickers_count",
                            "0"
                        )
                            !!
                )

                // Only a partly filled card is redrawn here. For example, 13 stamps leaves 5 and
                // updates, while 0, 8 or 16 leave the card to mode 1's full-card path.
                if (stampsCount % 8 != 0) {
                    fragment.updateStampCard(
                        true
                    )
                }

            }
        }

    }
}
