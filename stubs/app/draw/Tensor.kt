// Stands in for Compose's BuildDrawCacheParams (density, layout direction, size) under its R8 name.
package app.draw

import text.LayoutDirection

interface Tensor {
    fun a(): Q1.b_2

    val layoutDirection: LayoutDirection
}
