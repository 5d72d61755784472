// Stand-in for Compose's geometry Rect (left/top/right/bottom in px) under the name the app uses.
package app.shapes

typealias Bounds = androidx.compose.ui.geometry.Rect
