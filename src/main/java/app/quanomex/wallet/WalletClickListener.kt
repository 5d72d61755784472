/*
 * Routes clicks on the wallet bottom sheet to its fragment by a fixed action number. Actions 0 to
 * 3 and 5 switch the visible section, 6 runs the fragment's secondary action, 7 and the fallback
 * open the NFC sheet, and 4 saves the selected item as a wallet pass. The pass path reads the item
 * selected in the current section's view, builds the pass JSON through the fragment's wallet view
 * model, and hands that JSON to the activity helper. Every action works on the fragment given at
 * construction.
 */
package app.quanomex.wallet

import android.view.View
import analytics.AnalyticsManager
import analytics.LogEvent
import app.preferences.AppPreferences
import com.google.gson.Gson
import eu.garlatra.customer.domain.models.GiftCard
import eu.garlatra.customer.domain.models.User
import eu.garlatra.customer.domain.models.Voucher
import eu.garlatra.customer.views.activities.quanomex.calvaFen.CalvaFenActivity
import kotlin.collections.w_2

/**
 * action never changes after construction, so each instance always runs the same one of the
 * branches below.
 */
class WalletClickListener(
    val fragment: WalletBottomSheetFragment,
    val action: Int
) : View.OnClickListener {

    override fun onClick(it: View) {

        when (action) {

            0 -> {
                fragment.selectSection(
                    WalletSection.GIFT_CARD
                )
            }

            1 -> {
                fragment.selectSection(
                    WalletSection.REWARD_VOUCHER
                )
            }

            2 -> {
                fragment.selectSection(
                    WalletSection.SHOP_AND_SAVE_VOUCHER
                )
            }

            3 -> {
                fragment.selectSection(
                    WalletSection.VALUE_CLUB_CARD
                )
            }

            4 -> {

                // binding is force-unwrapped, so this click must only arrive while the fragment's
                // view exists; otherwise it throws.
                val b = fragment.binding!!
                // Only the gift card, reward voucher and shop-and-save sections have a selectable
                // item. The value club card and cafe sol sections yield null, which sends them to
                // the value club card branch below.
                val selectedItem = when (fragment.selectedSection) {
                    WalletSection.GIFT_CARD -> b.giftCardsView.selectedItem
                    WalletSection.REWARD_VOUCHER -> b.rewardVouchersView.selectedItem
                    WalletSection.SHOP_AND_SAVE_VOUCHER -> b.shopSaveVouchersView.selectedItem
                    WalletSection.VALUE_CLUB_CARD -> null
                    WalletSection.CAFE_SOL -> null
                }

                val stringExtra = if (selectedItem is GiftCard) {

                    WalletBottomSheetFragment
                        .trackWalletEvent("Google wallet - gift card")

                    // Currency code 0 becomes EUR and 1 becomes GBP; any other code falls to the
                    // else branch.
                    val currency = when (selectedItem.currency) {
                        0 -> "EUR"
                        1 -> "GBP"
                        else -> ""
                    }

                    fragment.walletViewModel.value.buildPassJson(
                        PassType.GIFT_CARD,
                        selectedItem.number,
                        selectedItem.pin,
                        selectedItem.value,
                        currency
                    )

                } else if (selectedItem is Voucher) {

                    // A voucher of either kind produces no pass, so nothing is saved for it.
                    null

                } else {

                    // This event is logged for every case that is neither a gift card nor a
                    // voucher, even when no pass gets built because the stored user has no card
                    // number.
                    WalletBottomSheetFragment
                        .trackWalletEvent("Google Wallet - VC card")

                    // The value club card pass is only built when nothing is selected
                    if (
                        selectedItem == null &&
                        (Gson().d(
                            User::class.java,
                            AppPreferences.sharedPreferences?.getString("user_data_consumer", null)
                        ) as User?)?.telmeNiaCardNumber !=
                        null
                    ) {

                        // The user record is parsed again from the user_data_consumer preference.
                        // The !! relies on the check above having just found a non-null card
                        // number in that same preference. This pass type gets only the card
                        // number, while pin, value and currency are null.
                        fragment.walletViewModel.value.buildPassJson(
                            PassType.TELMENIA_CARD,
                            (Gson().d(
                                User::class.java,
                                AppPreferences.sharedPreferences?.getString("user_data_consumer", null)
                            ) as User?)
                                ?.telmeNiaCardNumber!!,
                            null,
                            null,
                            null
                        )

                    } else {
                        null
                    }

                }

                val activityHelper = fragment.activityHelper.value

                // Nothing is saved when no pass was built; otherwise the JSON text goes to the
                // helper with the host activity and the fixed number 1000.
                if (stringExtra != null) activityHelper.savePasses(
                    stringExtra.toString(),
                    fragment.requireActivity(),
                    1000
                )

            }

            5 -> {
                fragment.selectSection(
                    WalletSection.CAFE_SOL
                )
            }
            6 -> {
                fragment.performSecondaryAction()
            }
            7 -> {

                // Logs a Cafe Sol click with a single Action attribute and then opens the NFC
                // sheet with true; the fallback branch below opens it with false instead.
                AnalyticsManager.dispatchEvent(
                    LogEvent(
                        "Cafe Sol (clicks)",
                        w_2.f(
                            Pair("Action", "Redeem click"),
                        )
                    )
                )

                fragment.showNfcSheet(
                    true
                )

            }
            else -> {

                // If the host is not a CalvaFenActivity, this click does nothing.
                when (fragment.activity) {
                    is CalvaFenActivity -> {
                        fragment.showNfcSheet(
                            false
                        )
                    }
                }

            }
        }

    }

}
