/*
 * Forwards a click to the card view of an EditPaymentMethodContinuation by calling performClick on
 * it, so that view's own listener runs.
 */
package adapters;

import android.view.View;

public final class ClickForwarder implements View.OnClickListener {
    public final int type;
    public final EditPaymentMethodContinuation holder;

    public ClickForwarder(EditPaymentMethodContinuation editPaymentMethodContinuation, int i) {
        this.type = i;
        this.holder = editPaymentMethodContinuation;
    }

    @Override
    public final void onClick(View view) {
        // Both branches are identical, so any int given as type, including negative ones, gives
        // the same forwarded click.
        switch (this.type) {
            case 0:
                this.holder.card.performClick();
                return;
            default:
                this.holder.card.performClick();
                return;
        }
    }
}
