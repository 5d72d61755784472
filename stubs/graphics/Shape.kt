// Stands in for Compose's graphics Shape under its R8 name.
package graphics

typealias Shape = androidx.compose.ui.graphics.Shape
