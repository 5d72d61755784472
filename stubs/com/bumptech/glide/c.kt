// Stand-in for Compose's Density(Context) factory (androidx.compose.ui.unit.AndroidDensity_androidKt) under
// the obfuscated name the app's decompiled code calls it by.
package com.bumptech.glide

import android.content.Context
import androidx.compose.ui.unit.Density

@Suppress("ClassName")
object c {
    @JvmStatic
    fun a(context: Context): Density =
        Density(context.resources.displayMetrics.density, context.resources.configuration.fontScale)
}
