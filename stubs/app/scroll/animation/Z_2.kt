// Stands in for Compose's Orientation under its R8 name Z (app.scroll.animation).
package app.scroll.animation

enum class Z_2 { Vertical, Horizontal }
