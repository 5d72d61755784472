/*
 * Wraps a single call to AppBarLayout.bar with all its arguments captured, offering two variants
 * chosen by constructor. The seven-argument constructor sets dispatchKind 1, which honours the
 * skip check and calls bar with flags 0. The eight-argument constructor sets dispatchKind 0; its
 * extra flags argument is not stored. That variant always calls bar with the fixed flags from
 * updateChangedFlags(1), so it never skips.
 */
package app.compose.lambdas

import composable.ComposableLambdaImpl
import insets.InsetsSpec
import kotlin.jvm.internal.Lambda
import app.frameclock.Composer
import app.frameclock.ComposerImpl
import runtime.RuntimeHelpers
import ui.Modifier

class MenuSectionLambda : Lambda<Any?>, Function2<Any?, Any?, Any?> {
    @JvmField val dispatchKind: Int
    @JvmField val titleContent: ComposableLambdaImpl?
    @JvmField val modifier: Modifier?
    @JvmField val leadingContent: ComposableLambdaImpl?
    @JvmField val trailingContent: ComposableLambdaImpl?
    @JvmField val insets: InsetsSpec?
    @JvmField val firstColor: Long
    @JvmField val secondColor: Long

    constructor(
        titleContent: ComposableLambdaImpl?,
        modifier: Modifier?,
        leadingContent: ComposableLambdaImpl?,
        trailingContent: ComposableLambdaImpl?,
        insets: InsetsSpec?,
        firstColor: Long,
        secondColor: Long,
    ) : super(2) {
        this.dispatchKind = 1
        this.titleContent = titleContent
        this.modifier = modifier
        this.leadingContent = leadingContent
        this.trailingContent = trailingContent
        this.insets = insets
        this.firstColor = firstColor
        this.secondColor = secondColor
    }

    constructor(
        titleContent: ComposableLambdaImpl?,
        modifier: Modifier?,
        leadingContent: ComposableLambdaImpl?,
        trailingContent: ComposableLambdaImpl?,
        insets: InsetsSpec?,
        firstColor: Long,
        secondColor: Long,
        flags: Int,
    ) : super(2) {
        this.dispatchKind = 0
        this.titleContent = titleContent
        this.modifier = modifier
        this.leadingContent = leadingContent
        this.trailingContent = trailingContent
        this.insets = insets
        this.firstColor = firstColor
        this.secondColor = secondColor
    }

    override fun invoke(p1: Any?, p2: Any?): Any? {
        when (dispatchKind) {
            0 -> {
                val composer = p1 as Composer
                (p2 as Number).toInt()
                // p2 is read but has no effect, because the flags forwarded to bar are fixed.
                val flags = RuntimeHelpers.updateChangedFlags(1)
                AppBarLayout.bar(titleContent, modifier, leadingContent, trailingContent, insets, firstColor, secondColor, composer, flags)
            }
            else -> {
                val composer = p1 as Composer
                // Skips only when the low two bits of p2 equal 2 and the composer is skipping.
                // Otherwise bar is recomposed with flags 0.
                if (((p2 as Number).toInt() and 3) == 2 && (composer as ComposerImpl).getSkipping()) {
                    (composer as ComposerImpl).skipToGroupEnd()
                } else {
                    AppBarLayout.bar(titleContent, modifier, leadingContent, trailingContent, insets, firstColor, secondColor, composer, 0)
                }
            }
        }
        return Unit
    }
}
