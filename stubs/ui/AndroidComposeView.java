// Stands in for Compose UI's AndroidComposeView as a layout root's owner: refresh() is
// onEndApplyChanges, laying the host view out again and redrawing it.
package ui;

import android.view.View;

public class AndroidComposeView {
    public final View view;

    public AndroidComposeView(View view) {
        this.view = view;
    }

    public void refresh() {
        view.requestLayout();
        view.invalidate();
    }
}
