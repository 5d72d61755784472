/*
 * Works as a two-argument function that the wallet's rows call with an action and a card, and
 * invoke branches on the action. Only DELETE waits for the user before doing its work in delete.
 * delete sends the request on the IO dispatcher inside the fragment's lifecycleScope. It then
 * switches back to Main to hide the loading indicator, and either refreshes the wallet or reports
 * the error.
 */
package giftcard

import adapters.CardAction
import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.widget.Toast
import androidx.appcompat.app.AlertDialog
import androidx.lifecycle.lifecycleScope
import app.cart2.GiftCardRepository
import app.di2.AppViewModelFactory
import app.quanomex.ui.WalletFragment
import app.util.ViewUtils
import com.quanomex.valueclubcard.R
import eu.garlatra.customer.domain.models.GiftCard
import eu.garlatra.customer.domain.models.Status
import eu.garlatra.customer.domain.requestBody.AddGiftCardRequestBody
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * What the wallet's gift-card rows ask for (kind 4: the wallet tab, WalletFragment): COPY puts
 * the card number on the clipboard, DELETE removes the card from the account after a confirmation
 * (POST v7/app/GiftCard/Delete, which also drops it from the stored cards) and rebuilds the list.
 * EDIT opens the card in the wallet sheet.
 */
class GiftCardDeleteCallback(private val fragment: WalletFragment, private val kind: Int) : (CardAction, GiftCard) -> Unit {

    override fun invoke(action: CardAction, card: GiftCard) {
        // If the fragment has no context, the action is ignored and nothing is shown or started.
        val context = fragment.context ?: return
        when (action) {
            CardAction.COPY -> {
                val clipboard = context.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
                // Replaces whatever is on the clipboard with the card number, under the clip label
                // "gift card".
                clipboard.setPrimaryClip(ClipData.newPlainText("gift card", card.number))
                Toast.makeText(context, R.string.label_copied, Toast.LENGTH_SHORT).show()
            }
            CardAction.DELETE -> {
                // Nothing is deleted until the positive button is tapped; the cancel button only
                // closes the dialog.
                AlertDialog.Builder(context)
                    .setTitle(R.string.label_delete_gift_card_confirmation_title)
                    .setMessage(R.string.label_delete_gift_card_confirmation_message)
                    .setPositiveButton(R.string.label_delete_gift_remove_gift_card) { _, _ -> delete(context, card) }
                    .setNegativeButton(R.string.label_cancel, null)
                    .show()
            }
            CardAction.EDIT -> {
                // The click is tracked before the cast, so it is logged even when the host is not
                // a CalvaFenActivity and no sheet opens.
                WalletFragment.trackWalletClick("gift card widget", null)
                (fragment.hostActivity as? eu.garlatra.customer.views.activities.quanomex.calvaFen.CalvaFenActivity)?.let { activity ->
                    activity.walletSheet = app.quanomex.wallet.QuanomexWalletBottomSheetFragment().apply {
                        // Each EDIT creates a new sheet, stores it in the activity's walletSheet
                        // and passes the card number under "tag_gift_card_number".
                        arguments = android.os.Bundle().apply { putString("tag_gift_card_number", card.number) }
                    }
                    activity.walletSheet?.show(activity.supportFragmentManager, "BottomSheetQuanomexWallet")
                }
            }
        }
    }

    private fun delete(context: Context, card: GiftCard) {
        // The provider's result is cast to GiftCardRepository; the cast throws if the provider
        // gives another type.
        val repository = AppViewModelFactory.applicationComponent(context).giftCardRepositoryProvider.get() as GiftCardRepository
        // No slash is added between the host and the path, so the host value supplies any
        // separator.
        val url = "https://" + ViewUtils.host + "v7/app/GiftCard/Delete"
        fragment.baseActivity().showLoading()
        // Runs in the fragment's lifecycleScope, so the request is cancelled along with that
        // scope.
        fragment.lifecycleScope.launch(Dispatchers.IO) {
            val result = repository.deleteGiftCard(url, AddGiftCardRequestBody(card.number, null, null))
            withContext(Dispatchers.Main) {
                // Dismissed before the status check, so the loading indicator closes after both
                // success and failure.
                fragment.baseActivity().dismissProgressDialog()
                if (result.status == Status.SUCCESS) {
                    // Skips the refresh if the view binding is gone or the fragment was detached
                    // while the request ran.
                    if (fragment.binding != null && fragment.isAdded) fragment.refreshWallet(null)
                } else {
                    // Passes the result's message, code, url and source to the activity's shared
                    // network-error handling.
                    fragment.baseActivity().handleNetworkError(result.message, result.code, result.url, result.source, true)
                }
            }
        }
    }
}
