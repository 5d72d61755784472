// Stand-in for Compose's colorResource helper (ColorResources): resolves a colour resource to a packed Compose Color.
package app.vector.cache

import android.content.Context
import androidx.compose.ui.graphics.Color

class ColorResolver {
    /** The colour resource [id] as the packed value of a Compose Color. */
    fun resolveColor(context: Context, id: Int): Long = Color(context.getColor(id)).value.toLong()

    companion object {
        @JvmField val instance = ColorResolver()
    }
}
