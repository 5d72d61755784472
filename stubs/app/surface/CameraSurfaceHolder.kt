// Stands in for a video surface holder (a spherical/GL surface view's output) that TaskRunnable
// (kind 7) releases: the Surface, its SurfaceTexture and the players drawing into it.
package app.surface

import android.graphics.SurfaceTexture
import android.view.Surface
import app.player.PlayerImpl

class CameraSurfaceHolder {
    var surface: Surface? = null
    var surfaceTexture: SurfaceTexture? = null
    val listeners: MutableSet<PlayerImpl> = LinkedHashSet()
}
