// Stands in for Compose's colour and ImageBitmap helpers under their R8 names; hands on to Compose Color and android.graphics.
package graphics

import android.graphics.Bitmap
import android.graphics.Canvas
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.lerp
import androidx.compose.ui.graphics.luminance

object ColorUtils {
    // Relative luminance of a packed Compose colour.
    @JvmStatic
    fun luminance(color: Long): Float = Color(color.toULong()).luminance()

    // Compose's colour lerp on packed colours.
    @JvmStatic
    fun lerp(start: Long, stop: Long, fraction: Float): Long =
        lerp(Color(start.toULong()), Color(stop.toULong()), fraction).value.toLong()

    // Packs an ARGB colour the way Compose's Color(Long) does.
    @JvmStatic
    fun color(argb: Long): Long = Color(argb).value.toLong()

    // config 1 is ARGB_8888.
    @JvmStatic
    fun createImageBitmap(width: Int, height: Int, config: Int): DrawResultBitmap =
        DrawResultBitmap(Bitmap.createBitmap(width, height, if (config == 1) Bitmap.Config.ARGB_8888 else Bitmap.Config.ALPHA_8))

    @JvmStatic
    fun createCanvas(bitmap: DrawResultBitmap): ImageCanvas = ImageCanvas(Canvas(bitmap.bitmap))
}
