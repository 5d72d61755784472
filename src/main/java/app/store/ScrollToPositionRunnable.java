/*
 * Runs a two-phase smooth scroll in StoreActivity's list, with the phase picked by mode. Mode 0
 * points the activity's smooth scroller at the target position and starts it through the layout
 * manager. It then posts a mode 1 copy of itself on the activity's handler, after a delay that
 * grows with the jump distance. Mode 1, or any nonzero mode, adds the activity's scroll listener
 * to the list view and records the target as currentPosition. Mode 0 must run first, so that
 * currentPosition still holds the old position when the distance is measured.
 */
package app.store;

import android.os.Handler;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.LinearSmoothScroller;
import androidx.recyclerview.widget.RecyclerView;

import app.ui.binding.ContentBinding;

import eu.garlatra.customer.views.activities.store.StoreActivity;

public final class ScrollToPositionRunnable implements Runnable {

    public ScrollToPositionRunnable(StoreActivity storeActivity, int position, int mode) {
        this.mode = mode;
        this.storeActivity = storeActivity;
        this.position = position;
    }

    public final StoreActivity storeActivity;
    public final int position;

    public final int mode;

    @Override
    public final void run() {
        switch (this.mode) {
            case 0: {
                StoreActivity storeActivity = this.storeActivity;
                long paramLong;

                LinearSmoothScroller smoothScroller = storeActivity.smoothScroller;
                int pos = this.position;
                if (smoothScroller != null) {
                    smoothScroller.setTargetPosition(pos);
                }

                LinearLayoutManager layoutManager = storeActivity.layoutManager;
                if (layoutManager != null) {
                    layoutManager.startSmoothScroll(smoothScroller);
                }

                Handler handler = storeActivity.handler;
                // Without a handler the follow-up never runs, so the listener is not added and
                // currentPosition keeps its old value.
                if (handler == null) {
                    return;
                }

                ScrollToPositionRunnable runnable = new ScrollToPositionRunnable(storeActivity, pos, 1);

                // Longer jumps get more time before the position is recorded
                int diff = Math.abs(storeActivity.currentPosition - pos);
                // For example, going from position 3 to 40 gives a diff of 37, which falls in
                // 34..44 and waits 1500 ms. A diff of 1001 or more falls through to 1200 ms.
                if (0 <= diff && diff < 6) {
                    paramLong = 400;
                } else {
                    if (6 <= diff && diff < 23) {
                        paramLong = 800;
                    } else if (23 <= diff && diff < 34) {
                        paramLong = 1200;
                    } else if (34 <= diff && diff < 45) {
                        paramLong = 1500;
                    } else {
                        if (45 <= diff && diff < 71) {
                            paramLong = 1800;
                        } else if (71 <= diff && diff < 101) {
                            paramLong = 2200L;
                        } else {
                            if (101 <= diff && diff < 1001) {
                                paramLong = 3000L;
                            } else {
                                paramLong = 1200L;

                            }
                        }
                    }
                }

                handler.postDelayed(runnable, paramLong);
                return;
            }

            default: {

                StoreActivity storeActivity = this.storeActivity;
                ContentBinding contentBinding = storeActivity.binding;

                // A null binding only skips adding the listener; the position below is still
                // recorded.
                if (contentBinding != null) {
                    ((RecyclerView) contentBinding.secondView).addOnScrollListener(storeActivity.scrollListener);
                }
                // Updating this last makes the next mode 0 run measure its delay from this target.
                storeActivity.currentPosition = this.position;
                return;
            }
        }


    }
}
