package app.graphics

import android.graphics.RenderEffect
import android.graphics.Shader
import android.os.Build
import androidx.annotation.RequiresApi

/** The blur drawn behind the wallet sheet (RenderEffect, Android 12 and later). */
object BlurEffects {
    /** Blur radius in pixels, the same on both axes. */
    private const val RADIUS = 25f

    @JvmStatic
    @RequiresApi(Build.VERSION_CODES.S)
    fun createBlurEffect(edgeMode: Shader.TileMode): RenderEffect =
        RenderEffect.createBlurEffect(RADIUS, RADIUS, edgeMode)
}
