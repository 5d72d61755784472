// Stand-in for Compose's LayoutDirection (androidx.compose.ui.unit.LayoutDirection).
package app.compat

enum class LayoutDirection { Ltr, Rtl }
