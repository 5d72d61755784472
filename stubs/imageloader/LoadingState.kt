// Stand-in: Coil's "loading" painter state (coil.compose.AsyncImagePainter.State.Loading, served in
// coil-compose) under the name the merged listener uses.
package imageloader

typealias LoadingState = coil.compose.AsyncImagePainter.State.Loading
