/*
 * Replays an icon button call as a composer callback. Invoke ignores its own flags, sets the
 * lowest bit of the stored changed value, updates it through ComposerHelpers and passes default
 * unchanged.
 */
package app.ui.lambda

import app.frameclock.Composer
import app.frameclock.ComposerHelpers
import app.ui.Modifier
import kotlin.jvm.internal.Lambda

class UpdateScopeLambda(
    private val content: Function0<Unit>,
    private val modifier: Modifier,
    private val enabled: Boolean,
    private val colors: IconButtonColors,
    private val body: Function2<Composer, Int, Unit>,
    private val changed: Int,
    private val default: Int,
) : Lambda<Unit>(2), Function2<Composer, Int, Unit> {

    override fun invoke(composer: Composer, changedFlags: Int) {
        val flags = ComposerHelpers.updateChangedFlags(changed or 1)
        Buttons.iconButton(content, modifier, enabled, colors, body, composer, flags, default)
    }
}
