/*
 * Captures the arguments of one of two composables and replays the call when invoked with a
 * Composer as the first argument. Each public constructor fixes kind at 0 or 1 and stores either
 * the callback or the Context in the shared context field. invoke sets bit 0 of changed, passes it
 * through updateChangedFlags, and casts each stored value back to the type its target expects.
 */
package app.compose.lambdas

import android.content.Context
import androidx.compose.runtime.Composer
import androidx.compose.ui.Modifier

class ContextLambda private constructor(
    val enabled: Boolean,
    val visible: Boolean,
    val kind: Int,
    val context: Any?,
    val state: Any?,
    val content: Any?,
    val changed: Int
) : (Any?, Any?) -> Unit {
    /**
     * For kind 0 the toggle callback is kept in the context field, and invoke casts it back to a
     * function.
     */
    constructor(
        enabled: Boolean,
        callback: (Boolean) -> Unit,
        state: Any?,
        visible: Boolean,
        content: Any?,
        changed: Int
    ) : this(enabled, visible, 0, callback, state, content, changed)

    constructor(
        context: Context,
        enabled: Boolean,
        visible: Boolean,
        state: Any?,
        content: Any?,
        changed: Int
    ) : this(enabled, visible, 1, context, state, content, changed)

    override fun invoke(p1: Any?, p2: Any?) {
        val composer = p1 as Composer
        val updatedChanged = ComposerHelpers.updateChangedFlags(changed or 1)
        // Any kind other than 0 is treated as the Context variant.
        when (kind) {
            0 -> AndroidOwner.Toggle(
                enabled,
                context as (Boolean) -> Unit,
                state as Modifier,
                visible,
                content as FavoriteAddContinuation,
                composer,
                updatedChanged
            )

            else -> UserMapper.Content(
                context as Context,
                enabled,
                visible,
                state,
                content as Function2<*, *, *>,
                composer,
                updatedChanged
            )
        }
    }
}
