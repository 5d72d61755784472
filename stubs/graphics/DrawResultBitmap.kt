// Stands in for Compose's ImageBitmap (Android bitmap holder) under its R8 name.
package graphics

import android.graphics.Bitmap

class DrawResultBitmap(val bitmap: Bitmap)
