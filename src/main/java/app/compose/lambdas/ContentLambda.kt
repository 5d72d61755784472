/*
 * Captures every argument of one ContentImpl call so the call can be repeated later as a
 * (Composer, Int) function, forwarding the same text, slots, colors, shape, modifier, state and
 * flag bits each time.
 */
package app.compose.lambdas

import app.frameclock.Composer
import app.frameclock.ComposerHelpers
import shape.Shape
import colors.ContentColors
import graphics.ContentModifier
import text.TextStyle
import composables.ComposableLambda

/**
 * Holds the arguments fixed at creation; only the composer supplied to invoke changes between
 * calls.
 */
class ContentLambda(
    val tag: String,
    val content: Function2<Any?, Any?, Any?>?,
    val style: TextStyle,
    val startSlot: ComposableLambda?,
    val endSlot: ComposableLambda?,
    val leadingContent: Function2<Any?, Any?, Any?>?,
    val trailingContent: Function2<Any?, Any?, Any?>?,
    val enabled: Boolean,
    val active: Boolean,
    val shape: Shape,
    val colors: ContentColors,
    val modifier: ContentModifier,
    val state: ContentState,
    val changedBits: Int,
    val defaultBits: Int,
) : Function2<Composer, Int, Unit>
{
    override fun invoke(
        composer: Composer,
        changed: Int,
    ) {
        // The first flag value always has its lowest bit set by or-ing changedBits with 1, so 4
        // becomes 5 and 5 stays 5. Both values pass through updateChangedFlags, and neither is
        // taken from the changed parameter.
        ContentImpl(
            tag,
            content,
            style,
            startSlot,
            endSlot,
            leadingContent,
            trailingContent,
            enabled,
            active,
            shape,
            colors,
            modifier,
            state,
            composer,
            ComposerHelpers.updateChangedFlags(changedBits or 1),
            ComposerHelpers.updateChangedFlags(defaultBits),
        )
    }
}
