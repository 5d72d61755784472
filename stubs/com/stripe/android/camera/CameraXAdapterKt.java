// Stands in for the top-level helpers of Stripe's CameraX adapter (stripe camera-core, not served)
// whose frame lambdas a copied branch of the merged DispatchingFunction names: without the card
// scanner nothing consumes a frame, so each lambda releases the frame it is given.
package com.stripe.android.camera;

import androidx.camera.core.ImageProxy;

public final class CameraXAdapterKt {
    private CameraXAdapterKt() {
    }

    public static Object a(ImageProxy image) {
        if (image != null) {
            image.close();
        }
        return kotlin.Unit.INSTANCE;
    }

    public static Object b(ImageProxy image) {
        return a(image);
    }
}
