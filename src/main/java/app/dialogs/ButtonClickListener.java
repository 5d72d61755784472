/*
 * Click listener for a ListBottomSheetFragment: mode 0 only closes the sheet, while any other mode
 * first reports the sheet's stored position to its adapter callback and then closes it.
 */
package app.dialogs;

import android.view.View;

public final class ButtonClickListener implements View.OnClickListener {
    public final int mode;
    public final ListBottomSheetFragment owner;

    public ButtonClickListener(ListBottomSheetFragment listBottomSheetFragment, int i) {
        this.mode = i;
        this.owner = listBottomSheetFragment;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        switch (this.mode) {
            case 0:
                this.owner.dismiss();
                return;
            default:
                ListBottomSheetFragment listBottomSheetFragment = this.owner;
                IndexCallback indexCallback = listBottomSheetFragment.adapter;
                // A null adapter skips the report, but the sheet still closes.
                if (indexCallback != null) {
                    indexCallback.onIndexSelected(listBottomSheetFragment.position);
                }
                // Dismissal follows the callback, so the adapter receives the selection before the
                // sheet closes.
                listBottomSheetFragment.dismiss();
                return;
        }
    }
}
