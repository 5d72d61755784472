/*
 * Turns five CameraXAdapter factory methods into Function0 suppliers, so each value is produced
 * only when invoke is called; kind picks which factory runs.
 */
package com.stripe.android.camera;

import kotlin.jvm.functions.Function0;

// Supplies one of the CameraXAdapter values selected by kind.
public final class CameraXSupplier implements Function0 {
    public final int kind;
    public final CameraXAdapter expiryDate;

    public CameraXSupplier(CameraXAdapter adapter, int kind) {
        this.kind = kind;
        this.expiryDate = adapter;
    }

    @Override
    public final Object invoke() {
        // Kinds 0 to 3 select the preview view, image analysis, executor and camera provider;
        // default catches every other value, so kind 4 or a negative kind yields the preview.
        switch(this.kind) {
            case 0: {
                return CameraXAdapter.createPreviewView(this.expiryDate);
            }
            case 1: {
                return CameraXAdapter.createImageAnalysis(this.expiryDate);
            }
            case 2: {
                return CameraXAdapter.createExecutor(this.expiryDate);
            }
            case 3: {
                return CameraXAdapter.createCameraProvider(this.expiryDate);
            }
            default: {
                return CameraXAdapter.createPreview(this.expiryDate);
            }
        }
    }
}
