/*
 * Kotlin no-argument callback that sets the owning OrderInformationAdapter's items to not
 * expanded, hides the holder's reorder-all alert and rebinds the select-all checkbox with the
 * stored flag. The type chosen at construction only picks a switch branch. Each branch runs the
 * same steps, so its value does not change the outcome.
 */
package adapters;

import android.view.View;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class HideAndNotifyAction implements Function0<Unit> {
    public final boolean flag;
    public final int type;
    public final OrderInformationAdapter owner;
    public final OrderInformationViewHolder target;

    public HideAndNotifyAction(OrderInformationAdapter owner,
                               OrderInformationViewHolder target,
                               boolean flag, int type) {
        this.type = type;
        this.owner = owner;
        this.target = target;
        this.flag = flag;
    }

    @Override
    public Unit invoke() {
        switch (this.type) {
            case 0: {
                this.owner.setItemsExpanded(false);
                View v = this.target.getReorderAllAlert();
                if (v != null) {
                    // 8 is View.GONE, so the alert stops taking layout space. The null check skips
                    // holders that have no alert view.
                    v.setVisibility(8);
                }
                this.owner.bindSelectAllCheckbox(this.target, this.flag);
                // Unit.INSTANCE is the only Unit value, and it is the return a Function0<Unit>
                // caller expects from a void-style callback.
                return Unit.INSTANCE;
            }
            case 1: {
                this.owner.setItemsExpanded(false);
                View v = this.target.getReorderAllAlert();
                if (v != null) {
                    v.setVisibility(8);
                }
                this.owner.bindSelectAllCheckbox(this.target, this.flag);
                return Unit.INSTANCE;
            }
            default: {
                this.owner.setItemsExpanded(false);
                View v = this.target.getReorderAllAlert();
                if (v != null) {
                    v.setVisibility(8);
                }
                this.owner.bindSelectAllCheckbox(this.target, this.flag);
                return Unit.INSTANCE;
            }
        }
    }
}
