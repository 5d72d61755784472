// Stands in for Compose's node observation helpers under their R8 name: p = observeReads (runs the
// block), k = invalidateDraw (nothing to redraw outside a Compose layout).
package app.core

object g_2 {
    @JvmStatic
    fun p(node: Any, block: Any) {
        @Suppress("PLATFORM_CLASS_MAPPED_TO_KOTLIN")
        (block as kotlin.jvm.functions.Function0<*>).invoke()
    }

    @JvmStatic
    fun k(node: Any) {
    }
}
