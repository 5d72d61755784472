/*
 * Adapts four CameraXAdapter frame handlers to Function1 so that each can be passed as a callback
 * taking a CameraXFrame; kind picks the handler, and invoke returns whatever that handler returns.
 */
package com.stripe.android.camera;

import callbacks.CameraXFrame;

import kotlin.jvm.functions.Function1;

// Forwards a CameraX value to the adapter handler selected by kind.
public final class CameraXResultFunction implements Function1 {
    public final int kind;
    public final CameraXAdapter expiryDate;

    public CameraXResultFunction(CameraXAdapter adapter, int kind) {
        this.kind = kind;
        this.expiryDate = adapter;
    }

    @Override
    public final Object invoke(Object argument) {
        // Kinds 0 to 2 cover flash support, torch on and torch off; any other kind, such as 3,
        // goes to focus.
        switch(this.kind) {
            case 0: {
                return CameraXAdapter.handleFrameFlashSupport(this.expiryDate, ((CameraXFrame)argument));
            }
            case 1: {
                return CameraXAdapter.handleFrameTorchEnabled(this.expiryDate, ((CameraXFrame)argument));
            }
            case 2: {
                return CameraXAdapter.handleFrameTorchDisabled(this.expiryDate, ((CameraXFrame)argument));
            }
        }

        return CameraXAdapter.handleFrameFocus(this.expiryDate, ((CameraXFrame)argument));
    }
}
