/*
 * Packs the arguments of one of five composable calls into a single two-argument function object,
 * so that a later call with a Composer replays them. The public constructors differ in parameter
 * order and either fix the kind at 0, 1 or 2 or take it from the caller. invoke switches on kind,
 * casts its first argument to Composer and ignores the second. It then passes the stored values on
 * with a recomputed changed mask.
 */
package app.compose.lambdas

import androidx.compose.runtime.Composer

class ContentSlotLambda private constructor(
    val kind: Int,
    val callback: Any?,
    val flags: Int,
    val changed: Int,
    val first: Any?,
    val second: Any?,
    val third: Any?,
    val fourth: Any?,
    val fifth: Any?
) : (Any?, Any?) -> Unit {
    /**
     * Kind 0 stores each argument in the field of the same name, and invoke reorders them for
     * ComposeContent.
     */
    constructor(
        flags: Int,
        changed: Int,
        first: Any?,
        second: Any?,
        third: Any?,
        fourth: Any?,
        callback: Any?,
        fifth: Any?
    ) : this(0, callback, flags, changed, first, second, third, fourth, fifth)

    /**
     * Kind 2 stores the values in the same order in which ComposeRow receives them, with changed
     * last.
     */
    constructor(
        flags: Int,
        first: Any?,
        second: Any?,
        third: Any?,
        fourth: Any?,
        fifth: Any?,
        callback: Any?,
        changed: Int
    ) : this(2, callback, flags, changed, first, second, third, fourth, fifth)

    /**
     * Kind 1 fills first through fifth with modifier through scope, in that order.
     */
    constructor(
        modifier: Any?,
        arrangement: Any?,
        content: Any?,
        state: Any?,
        scope: Any?,
        callback: Any?,
        flags: Int,
        changed: Int
    ) : this(1, callback, flags, changed, modifier, arrangement, content, state, scope)

    // Variant whose kind is chosen by the caller; the content slot is stored in `first`.
    constructor(
        source: Any?,
        modifier: Any?,
        scope: Any?,
        owner: Any?,
        label: String,
        callback: Any?,
        flags: Int,
        changed: Int,
        kindValue: Int
    ) : this(kindValue, owner, flags, changed, callback, source, modifier, scope, label)

    override fun invoke(p1: Any?, p2: Any?) {
        when (kind) {
            0 -> {
                val composer = p1 as Composer
                // Kinds 0 and 2 set bit 0 of changed before passing it through updateChangedFlags.
                // Every other kind does this with flags instead and passes changed on unmodified
                // as the last argument.
                val updatedChanged = ComposerHelpers.updateChangedFlags(changed or 1)
                // The order differs from the constructor's: callback goes third, and fifth comes
                // before fourth.
                ComposeContent(
                    flags,
                    first,
                    callback,
                    second,
                    third,
                    fifth,
                    fourth,
                    composer,
                    updatedChanged
                )
            }

            1 -> {
                val composer = p1 as Composer
                val updatedChanged = ComposerHelpers.updateChangedFlags(flags or 1)
                ComposeBox(
                    first,
                    second,
                    third,
                    fourth,
                    fifth,
                    callback,
                    composer,
                    updatedChanged,
                    changed
                )
            }

            2 -> {
                val composer = p1 as Composer
                val updatedChanged = ComposerHelpers.updateChangedFlags(changed or 1)
                ComposeRow(
                    flags,
                    first,
                    second,
                    third,
                    fourth,
                    fifth,
                    callback,
                    composer,
                    updatedChanged
                )
            }

            3 -> {
                val composer = p1 as Composer
                val updatedChanged = ComposerHelpers.updateChangedFlags(flags or 1)
                // The slots go back in the order of the label constructor: source, modifier,
                // scope, owner, label, then that constructor's callback. Kinds 3 and above come
                // only from that constructor, so fifth holds its String label here.
                ComposeTransitionLabel(
                    second,
                    third,
                    fourth,
                    callback,
                    fifth as String,
                    first,
                    composer,
                    updatedChanged,
                    changed
                )
            }

            else -> {
                // This uses the same mapping as kind 3, but the call goes to ComposeLabel.
                val composer = p1 as Composer
                val updatedChanged = ComposerHelpers.updateChangedFlags(flags or 1)
                ComposeLabel(
                    second,
                    third,
                    fourth,
                    callback,
                    fifth as String,
                    first,
                    composer,
                    updatedChanged,
                    changed
                )
            }
        }
    }
}
