// Stands in for Lottie's KeyframesParser under its R8 name. Lottie keeps its parser package-private, so nothing is parsed here and the list is empty.
package parser

import flags.FeatureFlags
import layer.Layer

object ListParser {
    @JvmStatic
    fun parse(reader: Layer, composition: FeatureFlags, scale: Float, valueParser: ValueParser, multiDimensional: Boolean): MutableList<Any?> =
        ArrayList()
}
