package adapters;

import android.view.View;

import eu.garlatra.customer.domain.models.GiftCard;
import eu.garlatra.customer.views.fragments.quanomex.quanomexWallet.SwipeRevealLayout;

import app.ui.binding.WalletItemBinding;
import app.wallet.GiftCardDeleteCallback;

/**
 * Swipe-menu action on a wallet gift card. Type 0 sends COPY, type 1 sends DELETE, and any other
 * type sends EDIT.
 */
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
        switch (this.type) {
            case 0:
                // With no router the action is skipped, but the swipe row still closes.
                GiftCardDeleteCallback giftCardDeleteCallback = this.adapter.cardRouter;
                if (giftCardDeleteCallback != null) {
                    giftCardDeleteCallback.invoke(DeliveryRepository.COPY, this.giftCard);
                }
                ((SwipeRevealLayout) this.binding.swipeLayout).close(true);
                return;
            case 1:
                GiftCardDeleteCallback giftCardDeleteCallback2 = this.adapter.cardRouter;
                if (giftCardDeleteCallback2 != null) {
                    giftCardDeleteCallback2.invoke(DeliveryRepository.DELETE, this.giftCard);
                }
                ((SwipeRevealLayout) this.binding.swipeLayout).close(true);
                return;
            default:
                GiftCardDeleteCallback giftCardDeleteCallback3 = this.adapter.cardRouter;
                if (giftCardDeleteCallback3 != null) {
                    giftCardDeleteCallback3.invoke(DeliveryRepository.EDIT, this.giftCard);
                }
                ((SwipeRevealLayout) this.binding.swipeLayout).close(true);
                return;
        }
    }
}
