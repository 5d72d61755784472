// Stand-in for Compose's LocalLayoutDirection composition-local key.
package app.layout

object LayoutDirectionLocal {
    @JvmField val local: Any = androidx.compose.ui.platform.LocalLayoutDirection
}
