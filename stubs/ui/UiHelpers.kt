// Stands in for Compose alignment constants and drawBehind under their R8 names.
package ui

import androidx.compose.ui.draw.drawBehind
import selection.HandleIconDrawer

object UiHelpers {
    @JvmField
    val alignEnd: Alignment = androidx.compose.ui.Alignment.TopEnd

    @JvmField
    val alignStart: Alignment = androidx.compose.ui.Alignment.TopStart

    @JvmStatic
    fun drawWith(modifier: Modifier, drawer: HandleIconDrawer): Modifier = modifier.drawBehind { drawer.draw(this) }
}
