/*
 * Defers either a ToggleContent call or a context menu item until it is invoked with a Composer,
 * with both sharing one set of fields. Kind 0 comes from the five-argument constructor and kind 1
 * from the one that takes a String name. invoke sets bit 0 of changed, passes it through
 * updateChangedFlags, and casts the stored values back for the selected target.
 */
package app.compose.lambdas

import androidx.compose.runtime.Composer
import androidx.compose.ui.Modifier

class DialogContentLambda private constructor(
    val dismissable: Boolean,
    val title: Any?,
    val state: Any?,
    val content: Any?,
    val changed: Int,
    val kind: Int
) : (Any?, Any?) -> Unit {
    constructor(
        dismissable: Boolean,
        title: Any?,
        state: Any?,
        content: Any?,
        changed: Int
    ) : this(dismissable, title, state, content, changed, 0)

    /**
     * The name is stored in title, and only the kind 1 branch casts title to String.
     */
    constructor(
        name: String,
        dismissable: Boolean,
        state: ContextMenuColors,
        content: () -> Unit,
        changed: Int
    ) : this(dismissable, name, state, content, changed, 1)

    override fun invoke(p1: Any?, p2: Any?) {
        val composer = p1 as Composer
        val updatedChanged = ComposerHelpers.updateChangedFlags(changed or 1)
        when (kind) {
            0 -> AndroidOwner.ToggleContent(
                dismissable,
                title,
                state as Modifier,
                content as FavoriteAddContinuation,
                composer,
                updatedChanged
            )

            else -> ContextMenu.Item(
                title as String,
                dismissable,
                state as ContextMenuColors,
                content as () -> Unit,
                composer,
                updatedChanged
            )
        }
    }
}
