/*
 * Emits an empty element on a captured modifier. Kind 0 emits a spacer, and any other kind emits
 * an empty box. Both pass the captured changed value, with bit 1 set, through updateChangedFlags.
 */
package app.compose.lambdas

import kotlin.jvm.internal.Lambda
import layout.BoxLayout
import app.frameclock.Composer
import runtime.RuntimeHelpers
import spacer.SpacerLayout
import ui.Modifier

class MenuSlotLambda(
    @JvmField val modifier: Modifier?,
    @JvmField val changed: Int,
    @JvmField val kind: Int,
) : Lambda<Any?>(2), Function2<Any?, Any?, Any?> {

    /**
     * For every kind except 1, the init block reads MenuSingletons.content without keeping the
     * value.
     */
    init {
        when (kind) {
            1 -> {}
            else -> MenuSingletons.content
        }
    }

    override fun invoke(p1: Any?, p2: Any?): Any? {
        val modifier = this.modifier
        val changed = this.changed
        val kind = this.kind
        val composer = p1 as Composer
        (p2 as Number).toInt()
        when (kind) {
            0 -> {
                // For example, a changed value of 4 becomes 5 before it reaches
                // updateChangedFlags.
                val flags = RuntimeHelpers.updateChangedFlags(changed or 1)
                MenuSingletons.content
                SpacerLayout.spacer(modifier, composer, flags)
            }
            else -> BoxLayout.emptyBox(modifier, composer, RuntimeHelpers.updateChangedFlags(changed or 1))
        }
        return Unit
    }
}
