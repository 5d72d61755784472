/*
 * Click listener that dismisses a DismissibleBottomSheetFragment; the stored mode picks a branch,
 * but mode 0 and every other value both call dismissSheet on the target.
 */
package app.dialogs;

import android.view.View;

public final class ActionClickListener implements View.OnClickListener {
    public final int mode;
    /**
     * Must be non-null, since onClick calls it with no check.
     */
    public final DismissibleBottomSheetFragment target;

    public ActionClickListener(DismissibleBottomSheetFragment dismissibleBottomSheetFragment, int i) {
        this.mode = i;
        this.target = dismissibleBottomSheetFragment;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        switch (this.mode) {
            case 0:
                this.target.dismissSheet();
                return;
            default:
                this.target.dismissSheet();
                return;
        }
    }
}
