/*
 * Packs a kind code and two untyped values so one Runnable can carry three different adapter
 * calls; run casts the values to the types each kind needs, and a wrong pairing throws
 * ClassCastException.
 */
package com.stripe.android.camera;

import kotlin.jvm.functions.Function1;

// Runs one of the adapter error or callback tasks selected by kind.
public final class AdapterErrorTask implements Runnable {
    public final int kind;
    public final Object expiryDate;
    public final Object card;

    public AdapterErrorTask(int kind, Object first, Object second) {
        this.kind = kind;
        this.expiryDate = first;
        this.card = second;
    }

    @Override
    public final void run() {
        // Kinds 0 and 1 report errors; any other kind invokes a callback with expiryDate as the
        // Function1 and card as the CameraXAdapter.
        switch(this.kind) {
            case 0: {
                Camera1Adapter.onCameraThreadInterrupted(((Camera1Adapter)this.expiryDate), ((InterruptedException)this.card));
                return;
            }
            case 1: {
                CameraXAdapter.onCameraError(((CameraXAdapter)this.expiryDate), ((Throwable)this.card));
                return;
            }
        }

        CameraXAdapter.invokeCallback(((Function1)this.expiryDate), ((CameraXAdapter)this.card));
    }
}
