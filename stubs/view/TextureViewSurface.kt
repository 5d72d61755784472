// Stand-in for camera-view's TextureViewImplementation (the surface request it serves).
package view

import cameracore.SurfaceRequest

class TextureViewSurface(@JvmField val surfaceRequest: SurfaceRequest)
