// Stands in for Compose's LayoutDirection (androidx.compose.ui.unit) under the name mapping.MapperUtils uses.
package unit

enum class LayoutDirectionKind { Ltr, Rtl }
