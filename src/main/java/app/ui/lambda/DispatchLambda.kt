/*
 * Replays one of two composable calls as a composer callback, with every argument captured at
 * construction. Kind 0 calls a button with a click handler, shape, colors and padding. Kind 1
 * calls transition-animated content with a scope, visibility, enter and exit transitions and a
 * label. Each field's name gives both of its meanings, so each cast in invoke relies on kind
 * having been set by the matching public constructor. In both cases invoke ignores its
 * changedFlags argument.
 */
package app.ui.lambda

import androidx.compose.animation.a_2
import app.animation.EnterTransition
import app.animation.ExitTransition
import app.frameclock.Composer
import app.frameclock.ComposerHelpers
import app.graphics.Shape
import app.layout.ContentPadding
import app.layout.LayoutScope
import app.ui.Modifier
import kotlin.jvm.internal.Lambda

/**
 * Private so that kind and the field types are set only in pairs, by the two constructors below.
 */
class DispatchLambda private constructor(
    private val kind: Int,
    private val clickOrScope: Any?,
    private val modifier: Modifier,
    private val enabledOrVisible: Boolean,
    private val shapeOrEnter: Any?,
    private val colorsOrExit: Any?,
    private val paddingOrLabel: Any?,
    private val content: Function3<Any?, Composer, Int, Unit>,
    private val changed: Int,
    private val default: Int,
) : Lambda<Unit>(2), Function2<Composer, Int, Unit> {

    constructor(
        onClick: Function0<Unit>,
        modifier: Modifier,
        enabled: Boolean,
        shape: Shape,
        colors: ButtonColors,
        padding: ContentPadding,
        content: Function3<Any?, Composer, Int, Unit>,
        changed: Int,
        default: Int,
    ) : this(0, onClick, modifier, enabled, shape, colors, padding, content, changed, default)

    /**
     * Its visible argument goes to enabledOrVisible and its label to paddingOrLabel, matching the
     * casts in the else branch.
     */
    constructor(
        scope: LayoutScope,
        visible: Boolean,
        modifier: Modifier,
        enter: EnterTransition,
        exit: ExitTransition,
        label: String,
        content: Function3<Any?, Composer, Int, Unit>,
        changed: Int,
        default: Int,
    ) : this(1, scope, modifier, visible, enter, exit, label, content, changed, default)

    @Suppress("UNCHECKED_CAST")
    override fun invoke(composer: Composer, changedFlags: Int) {
        when (kind) {
            0 -> {
                // Sets the lowest bit before the update, so a stored changed of 6 becomes 7.
                val flags = ComposerHelpers.updateChangedFlags(changed or 1)
                Buttons.button(
                    clickOrScope as Function0<Unit>,
                    modifier,
                    enabledOrVisible,
                    shapeOrEnter as Shape,
                    colorsOrExit as ButtonColors,
                    paddingOrLabel as ContentPadding,
                    content,
                    composer,
                    flags,
                    default,
                )
            }
            else -> {
                val flags = ComposerHelpers.updateChangedFlags(changed or 1)
                a_2.d(
                    clickOrScope as LayoutScope,
                    enabledOrVisible,
                    modifier,
                    shapeOrEnter as EnterTransition,
                    colorsOrExit as ExitTransition,
                    paddingOrLabel as String,
                    content,
                    composer,
                    flags,
                    default,
                )
            }
        }
    }
}
