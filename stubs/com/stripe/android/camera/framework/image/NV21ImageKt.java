// Stands in for the NV21 image helpers of Stripe's camera-core (not served) whose lambdas a copied
// branch of the merged DispatchingFunction names: b gives the context's display density, a and c
// copy a camera plane's bytes (c without moving the buffer's position).
package com.stripe.android.camera.framework.image;

import android.content.Context;
import android.media.Image;

import java.nio.ByteBuffer;

public final class NV21ImageKt {
    private NV21ImageKt() {
    }

    public static Object b(Context context) {
        return context == null ? null : context.getResources().getDisplayMetrics().density;
    }

    public static byte[] a(Image.Plane plane) {
        if (plane == null) {
            return null;
        }
        ByteBuffer buffer = plane.getBuffer();
        byte[] bytes = new byte[buffer.remaining()];
        buffer.get(bytes);
        return bytes;
    }

    public static byte[] c(Image.Plane plane) {
        if (plane == null) {
            return null;
        }
        ByteBuffer buffer = plane.getBuffer().duplicate();
        byte[] bytes = new byte[buffer.remaining()];
        buffer.get(bytes);
        return bytes;
    }
}
