/*
 * Captures all twelve arguments of a slot layout call, plus its changed and default values, so the
 * call can be replayed as a composer callback. Invoke ignores the changedFlags it receives and
 * passes the captured arguments on in constructor order.
 */
package app.ui.lambda

import app.composable.ComposableLambda
import app.frameclock.Composer
import app.frameclock.ComposerHelpers
import app.layout.LayoutPadding
import kotlin.jvm.internal.Lambda

class ParamsUpdateLambda(
    private val startColor: Function2<Composer, Int, Unit>,
    private val endColor: ComposableLambda,
    private val thumbColor: ComposableLambda,
    private val trackColor: ComposableLambda,
    private val tickColor: ComposableLambda,
    private val disabledColor: ComposableLambda,
    private val thumbContent: ComposableLambda,
    private val enabled: Boolean,
    private val elevation: Float,
    private val startContent: ComposableLambda,
    private val endContent: ComposableLambda,
    private val padding: LayoutPadding,
    private val changed: Int,
    private val default: Int,
) : Lambda<Unit>(2), Function2<Composer, Int, Unit> {

    override fun invoke(composer: Composer, changedFlags: Int) {
        val flags = ComposerHelpers.updateChangedFlags(changed or 1)
        // Unlike the button callbacks, default is also run through updateChangedFlags instead of
        // being passed as it is, while changed first gets its lowest bit set.
        val defaultFlags = ComposerHelpers.updateChangedFlags(default)
        SlotLayouts.slotLayout(
            startColor,
            endColor,
            thumbColor,
            trackColor,
            tickColor,
            disabledColor,
            thumbContent,
            enabled,
            elevation,
            startContent,
            endContent,
            padding,
            composer,
            flags,
            defaultFlags,
        )
    }
}
