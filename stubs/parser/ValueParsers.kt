// Stands in for Lottie's shared value parsers under their R8 names.
package parser

object ValueParsers {
    @JvmField
    val LAYER_ZERO: ValueParser = object : ValueParser {}

    @JvmField
    val LAYER_ONE: ValueParser = object : ValueParser {}

    @JvmField
    val LAYER_TWO: ValueParser = object : ValueParser {}

    @JvmField
    val LAYER_THREE: ValueParser = object : ValueParser {}
}
