/*
 * Click listener that changes the quantity held by a CustomPlusMinusView and debounces the
 * follow-up work. Modes 0 and 1 increment, and any other mode decrements, but only while the
 * quantity is above zero and above minQuantity when that is set. Each accepted change refreshes
 * the views at once, then cancels any pending DebounceRunnable on the view's Handler and posts a
 * fresh one after debounceDelay, so a burst of clicks leads to one delayed run for the final
 * value. The view's plusMinusBlocked flag makes every mode ignore clicks.
 */
package app.dialogs;

import android.os.Handler;
import android.view.View;

import eu.garlatra.customer.views.customviews.CustomPlusMinusView;

import runnables.DebounceRunnable;

public final class PlusMinusClickListener implements View.OnClickListener {
    public final int mode;
    public final CustomPlusMinusView view;

    public PlusMinusClickListener(CustomPlusMinusView customPlusMinusView, int i) {
        this.mode = i;
        this.view = customPlusMinusView;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        switch (this.mode) {
            case 0:
                CustomPlusMinusView customPlusMinusView = this.view;
                // While blocked, the click is dropped entirely: no count change, no view refresh
                // and no new debounce run.
                if (!customPlusMinusView.plusMinusBlocked) {
                    // No upper limit is checked when incrementing.
                    customPlusMinusView.quantity++;
                    customPlusMinusView.updateViews();
                    DebounceRunnable debounceRunnable = customPlusMinusView.debounceRunnable;
                    Handler handler = customPlusMinusView.handler;
                    // Removing the earlier runnable restarts the delay; with debounceDelay at 500
                    // ms, three clicks 100 ms apart give one run, 500 ms after the third click.
                    if (debounceRunnable != null) {
                        handler.removeCallbacks(debounceRunnable);
                    }
                    DebounceRunnable debounceRunnable2 = new DebounceRunnable(customPlusMinusView, 23);
                    // The new runnable is stored on the view so the next click can cancel it.
                    customPlusMinusView.debounceRunnable = debounceRunnable2;
                    handler.postDelayed(debounceRunnable2, customPlusMinusView.debounceDelay);
                    return;
                }
                return;
            case 1:
                CustomPlusMinusView customPlusMinusView2 = this.view;
                if (!customPlusMinusView2.plusMinusBlocked) {
                    // Same increment and debounce steps as mode 0.
                    customPlusMinusView2.quantity++;
                    customPlusMinusView2.updateViews();
                    DebounceRunnable debounceRunnable3 = customPlusMinusView2.debounceRunnable;
                    Handler handler2 = customPlusMinusView2.handler;
                    if (debounceRunnable3 != null) {
                        handler2.removeCallbacks(debounceRunnable3);
                    }
                    DebounceRunnable debounceRunnable4 = new DebounceRunnable(customPlusMinusView2, 23);
                    customPlusMinusView2.debounceRunnable = debounceRunnable4;
                    handler2.postDelayed(debounceRunnable4, customPlusMinusView2.debounceDelay);
                    return;
                }
                return;
            default:
                CustomPlusMinusView customPlusMinusView3 = this.view;
                if (!customPlusMinusView3.plusMinusBlocked) {
                    int i = customPlusMinusView3.quantity;
                    // This listener never decrements a quantity of 0 or below, so the count stops
                    // at zero.
                    if (i > 0) {
                        Integer num = customPlusMinusView3.minQuantity;
                        Handler handler3 = customPlusMinusView3.handler;
                        // With no minimum set, any positive quantity drops by one; for example 1
                        // becomes 0.
                        if (num == null) {
                            int i2 = i - 1;
                            customPlusMinusView3.quantity = i2;
                            customPlusMinusView3.updateViews();
                            DebounceRunnable debounceRunnable5 = customPlusMinusView3.debounceRunnable;
                            if (debounceRunnable5 != null) {
                                handler3.removeCallbacks(debounceRunnable5);
                            }
                            DebounceRunnable debounceRunnable6 = new DebounceRunnable(customPlusMinusView3, 23);
                            customPlusMinusView3.debounceRunnable = debounceRunnable6;
                            handler3.postDelayed(debounceRunnable6, customPlusMinusView3.debounceDelay);
                            return;
                        } else if (i > num.intValue()) {
                            customPlusMinusView3.quantity--;
                            customPlusMinusView3.updateViews();
                            DebounceRunnable debounceRunnable7 = customPlusMinusView3.debounceRunnable;
                            if (debounceRunnable7 != null) {
                                handler3.removeCallbacks(debounceRunnable7);
                            }
                            DebounceRunnable debounceRunnable8 = new DebounceRunnable(customPlusMinusView3, 23);
                            customPlusMinusView3.debounceRunnable = debounceRunnable8;
                            handler3.postDelayed(debounceRunnable8, customPlusMinusView3.debounceDelay);
                            return;
                        } else {
                            return;
                        }
                    } else {
                        return;
                    }
                } else {
                    return;
                }
        }
    }
}
