/*
 * Wraps binding or unbinding a CameraXAdapter's camera as a Runnable, chosen by kind.
 */
package com.stripe.android.camera;

// Runs one of the CameraXAdapter tasks selected by kind.
public final class CameraXTask implements Runnable {
    public final int kind;
    public final CameraXAdapter card;

    public CameraXTask(CameraXAdapter adapter, int kind) {
        this.kind = kind;
        this.card = adapter;
    }

    @Override
    public final void run() {
        // Only kind 0 binds; every other value, not just 1, unbinds.
        switch(this.kind) {
            case 0: {
                CameraXAdapter.bindCameraTask(this.card);
                return;
            }
            default: {
                CameraXAdapter.unbindCameraTask(this.card);
                return;
            }
        }
    }
}
