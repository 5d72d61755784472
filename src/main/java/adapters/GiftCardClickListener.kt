package adapters

import android.os.Bundle
import android.view.View
import eu.garlatra.customer.domain.models.GiftCard
import eu.garlatra.customer.views.activities.quanomex.calvaFen.CalvaFenActivity
import app.quanomex.ui.WalletFragment
import app.quanomex.wallet.QuanomexWalletBottomSheetFragment

// kind 0 opens the wallet sheet for the card, any other kind requests its deletion
class GiftCardClickListener(
    val adapter: WalletAdapter,
    val giftCard: GiftCard,
    val kind: Int
) : View.OnClickListener {
    override fun onClick(v: View?) {
        when (kind) {
            0 -> {
                // Nothing opens while the wallet tab has no fragment. The adapter must belong to
                // CalvaFenActivity, or the cast throws.
                (adapter.mActivity as CalvaFenActivity).walletFragment?.let {
                    val fragment = it
                    WalletFragment.trackWalletClick("gift card widget", null)
                    with(fragment.hostActivity as CalvaFenActivity) {
                        // Every click replaces the activity's walletSheet with a new instance.
                        walletSheet = QuanomexWalletBottomSheetFragment()
                        val bundle = Bundle()
                        // The sheet reads the card number under this argument key.
                        bundle.putString("tag_gift_card_number", giftCard.number)
                        walletSheet?.arguments = bundle
                        walletSheet?.show(supportFragmentManager, "BottomSheetQuanomexWallet")
                    }
                }
            }
            else -> {
                // Nothing happens when cardRouter is null.
                adapter.cardRouter?.invoke(CardAction.DELETE, giftCard)
            }
        }
    }
}
