// Stand-in for Compose foundation's scrollable modifier factory (ScrollableKt.scrollable) under its obfuscated name.
package androidx.compose.foundation.gestures

import app.compose.Modifier
import app.compose.extra.InteractionTracker
import app.interaction.Interaction
import app.scroll.ScrollBehavior
import app.scroll.animation.ScrollAxis
import app.scroll.animation.ScrollConfig
import app.scroll.animation.ScrollTarget

@Suppress("ClassName")
object a_2 {
    /**
     * Hands the arguments to chain instead of building Compose's scrollable node.
     */
    @JvmStatic
    fun b(
        modifier: Modifier, state: ScrollTarget, axis: ScrollAxis, behavior: ScrollBehavior, enabled: Boolean,
        reverse: Boolean, flingBehavior: ScrollConfig, interactionSource: InteractionTracker, overscroll: Interaction?
    ): Modifier = modifier.chain(listOf(state, axis, behavior, enabled, reverse, flingBehavior, interactionSource, overscroll))
}
