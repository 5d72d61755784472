/*
 * Routes a swipe-menu button click on a wallet gift card to the adapter's card router and then
 * closes the swipe row. Type 0 sends COPY, 1 sends DELETE, and any other value sends EDIT, each
 * with the card bound at construction.
 */
package adapters;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

import android.view.View;

import eu.garlatra.customer.domain.models.GiftCard;
import eu.garlatra.customer.views.fragments.quanomex.quanomexWallet.SwipeRevealLayout;

import app.ui.binding.WalletItemBinding;

public final class GiftCardActionListener implements View.OnClickListener {
    public final int type;
    public final WalletAdapter adapter;
    public final GiftCard giftCard;
    public final WalletItemBinding binding;

    public GiftCardActionListener(WalletAdapter walletAdapter, GiftCard giftCard, WalletItemBinding walletItemBinding, int i) {
        this.type = i;
        this.adapter = walletAdapter;
        this.giftCard = giftCard;
        this.binding = walletItemBinding;
    }

    @Override
    public final void onClick(View view) {
        // The router is read from the adapter on every click, so one set after binding is still
        // used. When it is null the action is dropped, but the row still closes through the
        // SwipeRevealLayout cast of secondView.
        Function2<CardAction, GiftCard, Unit> router = this.adapter.getCardRouter();
        switch (this.type) {
            case 0:
                if (router != null) {
                    router.invoke(CardAction.COPY, this.giftCard);
                }
                ((SwipeRevealLayout) this.binding.secondView).close(true);
                return;
            case 1:
                if (router != null) {
                    router.invoke(CardAction.DELETE, this.giftCard);
                }
                ((SwipeRevealLayout) this.binding.secondView).close(true);
                return;
            default:
                if (router != null) {
                    router.invoke(CardAction.EDIT, this.giftCard);
                }
                ((SwipeRevealLayout) this.binding.secondView).close(true);
                return;
        }
    }
}
