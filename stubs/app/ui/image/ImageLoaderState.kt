// Stand-in for coil's painter state that holds the request source flow: toPainter turns a drawable into
// a painter, updateState sets the painter's state.
package app.ui.image

import android.graphics.drawable.Drawable
import androidx.compose.ui.graphics.painter.Painter
import coil.compose.AsyncImagePainter

interface ImageLoaderState {
    val source: Any?

    fun toPainter(drawable: Drawable): Painter

    fun updateState(state: AsyncImagePainter.State)
}
