/*
 * Pairs a Function1 with a CameraAdapter so that a caller can pass in a Camera or a frame and have
 * it forwarded, together with both stored values, to the matching adapter's invoke helper.
 */
package com.stripe.android.camera;

import android.hardware.Camera;

import callbacks.CameraXFrame;

import kotlin.jvm.functions.Function1;

// Forwards the argument to the adapter callback selected by kind.
public final class FunctionAdapterInvoker implements Function1 {
    public final int kind;
    public final Function1 expiryDate;
    public final CameraAdapter card;

    public FunctionAdapterInvoker(Function1 function, CameraAdapter adapter, int kind) {
        this.kind = kind;
        this.expiryDate = function;
        this.card = adapter;
    }

    @Override
    public final Object invoke(Object argument) {
        // Kind 0 expects a Camera1Adapter and an android.hardware.Camera argument; any other kind
        // expects a CameraXAdapter and a CameraXFrame, and a mismatch throws ClassCastException.
        switch(this.kind) {
            case 0: {
                return Camera1Adapter.invokeWithCamera(this.expiryDate, ((Camera1Adapter)this.card), ((Camera)argument));
            }
            default: {
                return CameraXAdapter.invokeWithFrame(this.expiryDate, ((CameraXAdapter)this.card), ((CameraXFrame)argument));
            }
        }
    }
}
