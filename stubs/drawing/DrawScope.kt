// Stand-in: Compose's DrawScope (served) under the name the merged app.lambdas.DispatchLambda
// (kind 9) draws a graphics layer into.
package drawing

typealias DrawScope = androidx.compose.ui.graphics.drawscope.DrawScope
