// Stands in for Compose's LayoutDirection under its R8 name.
package text

typealias LayoutDirection = androidx.compose.ui.unit.LayoutDirection
