/*
 * Click listener for a MessageBottomSheetFragment: mode 0 only dismisses the sheet, mode 1
 * dismisses it and then calls the listener's onCancel, and any other mode dismisses it and then
 * calls onConfirm.
 */
package app.dialogs;

import android.view.View;

public final class NavClickListener implements View.OnClickListener {
    public final int mode;
    public final MessageBottomSheetFragment owner;

    public NavClickListener(MessageBottomSheetFragment messageBottomSheetFragment, int i) {
        this.mode = i;
        this.owner = messageBottomSheetFragment;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        switch (this.mode) {
            case 0:
                this.owner.dismiss();
                return;
            case 1:
                MessageBottomSheetFragment messageBottomSheetFragment = this.owner;
                // The sheet is dismissed before the listener is read, so the callback runs after
                // dismissal has been requested.
                messageBottomSheetFragment.dismiss();
                NavCallback navCallback = messageBottomSheetFragment.getListener();
                // With no listener the click only dismisses, just like mode 0.
                if (navCallback != null) {
                    navCallback.onCancel();
                    return;
                }
                return;
            default:
                MessageBottomSheetFragment messageBottomSheetFragment2 = this.owner;
                messageBottomSheetFragment2.dismiss();
                NavCallback navCallback2 = messageBottomSheetFragment2.getListener();
                if (navCallback2 != null) {
                    navCallback2.onConfirm();
                    return;
                }
                return;
        }
    }
}
