// Stands in for the R8 restart lambda of a composable (Compose's updateScope block): it keeps the
// arguments the group is recomposed with (kind 7 = the map's Canvas drawing).
package app.compose.lambdas

class RestartGroupLambda(
    @JvmField val modifier: Any?,
    @JvmField val content: Any?,
    @JvmField val changed: Int,
    @JvmField val kind: Int
)
