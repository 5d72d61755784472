// Stands in for Compose's EmptyBuildDrawCacheParams under its R8 name (density 1, left to right).
package app.draw

import text.LayoutDirection

object FeatureFlags {
    @JvmField
    val DEFAULT: Tensor = object : Tensor {
        override fun a(): Q1.b_2 = object : Q1.b_2 {
            override fun Y(): Float = 1f

            override fun a(): Float = 1f
        }

        override val layoutDirection: LayoutDirection = LayoutDirection.Ltr
    }
}
