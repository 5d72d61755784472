/*
 * Supplies default values through a zero-argument function whose result is chosen by the kind
 * number fixed at construction. The companion holds one shared instance for each kind from 0 to
 * 11. For kinds that construct objects, such as a new HostState or InteractionState, each call to
 * invoke builds a new result, so callers sharing one instance still get separate objects.
 */
package app.compose.lambdas

import graphics.ColorValue
import kotlin.jvm.internal.Lambda
import units.DimensionValue

class DefaultValueFactory(arity: Int, @JvmField val kind: Int) : Lambda<Any?>(arity), Function0<Any?> {

    companion object {
        @JvmField val DEFAULT_COLORS = DefaultValueFactory(0, 0)
        @JvmField val ONE_FLOAT = DefaultValueFactory(0, 1)
        @JvmField val DEFAULT_COLOR = DefaultValueFactory(0, 2)
        @JvmField val DEFAULT_SIZE = DefaultValueFactory(0, 3)
        @JvmField val DEFAULT_SHAPE = DefaultValueFactory(0, 4)
        @JvmField val TRUE_FLAG = DefaultValueFactory(0, 5)
        @JvmField val DEFAULT_CONTAINER = DefaultValueFactory(0, 6)
        @JvmField val FALSE_FLAG = DefaultValueFactory(0, 7)
        @JvmField val NULL_VALUE = DefaultValueFactory(0, 8)
        @JvmField val NEW_STATE = DefaultValueFactory(0, 9)
        @JvmField val NEW_CONFIG = DefaultValueFactory(0, 10)
        @JvmField val DEFAULT_STYLES = DefaultValueFactory(0, 11)
    }

    /**
     * Dispatches on kind. For example, kind 1 yields the boxed float 1.0 and kind 8 yields null.
     * Kind 12 builds a closed DrawerState, and any other kind throws.
     */
    override fun invoke(): Any? = when (kind) {
        0 -> ColorPalettes.create(0L, 0L, 0L, 0L, 0L, 0L, 0L, 0L, 4095)
        1 -> 1.0f
        // Wraps the shared default color in a newly constructed ColorValue instead of returning
        // the shared value itself.
        2 -> {
            val defaultColor = ColorValue.defaultColor
            ColorValue(defaultColor)
        }
        3 -> DimensionValue(0)
        4 -> ShapePresets.DEFAULT
        5 -> true
        6 -> HostState()
        7 -> false
        8 -> null
        9 -> InteractionState()
        10 -> TypographyPresets.DEFAULT
        11 -> TextStyles(null, null, null, null, null, null, null, 16383)
        12 -> DrawerState(DrawerValue.Closed)
        else -> throw NullPointerException()
    }
}
