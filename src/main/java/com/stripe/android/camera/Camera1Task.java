/*
 * Lets one Runnable class carry opening, closing or starting the preview on a Camera1Adapter,
 * chosen by kind when run executes.
 */
package com.stripe.android.camera;

// Runs one of the Camera1Adapter tasks selected by kind.
public final class Camera1Task implements Runnable {
    public final int kind;
    public final Camera1Adapter card;

    public Camera1Task(Camera1Adapter adapter, int kind) {
        this.kind = kind;
        this.card = adapter;
    }

    @Override
    public final void run() {
        // Any kind other than 0 or 1, for example 2, starts the preview.
        switch(this.kind) {
            case 0: {
                Camera1Adapter.openCameraTask(this.card);
                return;
            }
            case 1: {
                Camera1Adapter.closeCameraTask(this.card);
                return;
            }
        }

        Camera1Adapter.startPreviewTask(this.card);
    }
}
