// Stand-in: Compose's GraphicsLayer (served) under the name the merged app.lambdas.DispatchLambda
// (kind 9) draws.
package graphics

typealias GraphicsLayerImpl = androidx.compose.ui.graphics.layer.GraphicsLayer
