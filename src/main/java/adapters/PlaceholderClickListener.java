/*
 * Click listener carrying an int type, fixed at construction, that onClick switches on.
 */
package adapters;

import android.view.View;

// A click listener whose every click type does nothing.
public final class PlaceholderClickListener implements View.OnClickListener {
    /**
     * Any int is accepted; values other than 0, 1 and 2 go to the default branch.
     */
    public final int type;

    public PlaceholderClickListener(int type) {
        this.type = type;
    }

    private final void onViewClicked(View view) {
    }

    @Override
    public final void onClick(View view) {
        switch (this.type) {
            case 0:
                break;
            case 1:
                break;
            case 2:
                break;
            default:
                break;
        }

    }
}
