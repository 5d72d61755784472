/*
 * Runnable that, when run, makes a LinearLayoutManager place the item at position offset pixels
 * from the list's start edge. Each type value takes the same call, so the result does not depend
 * on it.
 */
package adapters;

import androidx.recyclerview.widget.LinearLayoutManager;

public final class ScrollToPositionRunnable implements Runnable {
    public final LinearLayoutManager manager;
    public final int offset;
    public final int position;
    public final int type;

    public ScrollToPositionRunnable(LinearLayoutManager manager, int position,
                                    int offset, int type) {
        this.type = type;
        this.manager = manager;
        this.position = position;
        this.offset = offset;
    }

    @Override
    public void run() {
        switch (this.type) {
            case 0: {
                // LinearLayoutManager applies this on its next layout pass. An offset of 0 aligns
                // the item's start with the list's start edge.
                this.manager.scrollToPositionWithOffset(this.position, this.offset);
                return;
            }
            case 1: {
                this.manager.scrollToPositionWithOffset(this.position, this.offset);
                return;
            }
            default: {
                this.manager.scrollToPositionWithOffset(this.position, this.offset);
                return;
            }
        }
    }
}
