/*
 * Holds a Camera1Adapter and a Throwable so that an error can be reported later as a Runnable,
 * with kind choosing which of three adapter error handlers receives them.
 */
package com.stripe.android.camera;

// Reports an error to the Camera1Adapter handler selected by kind.
public final class Camera1ErrorTask implements Runnable {
    public final int kind;
    public final Camera1Adapter card;
    public final Throwable expiryDate;

    public Camera1ErrorTask(Camera1Adapter adapter, Throwable error, int kind) {
        this.kind = kind;
        this.card = adapter;
        this.expiryDate = error;
    }

    @Override
    public final void run() {
        // Kind 0 goes to the preview error handler, kind 1 to the preview start handler, and any
        // other value to the general handler.
        switch(this.kind) {
            case 0: {
                Camera1Adapter.CameraPreview.onPreviewError(this.card, this.expiryDate);
                return;
            }
            case 1: {
                Camera1Adapter.CameraPreview.onPreviewStartError(this.card, this.expiryDate);
                return;
            }
        }

        Camera1Adapter.onCameraError(this.card, this.expiryDate);
    }
}
