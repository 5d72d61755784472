// Stand-in for Stripe's CameraX adapter (stripe camera-core, not served): the card scanner's camera.
// Without the scanner nothing consumes the frames, so each frame is closed and CameraX may send
// the next.
package com.stripe.android.camera

import androidx.camera.core.ImageProxy

class CameraXAdapter {
    companion object {
        /** The frame analyser: hands a frame on (here: releases it). */
        @JvmStatic
        fun e(adapter: CameraXAdapter, image: ImageProxy) {
            image.close()
        }
    }
}
