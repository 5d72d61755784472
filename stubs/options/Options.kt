// Stands in for a Compose component's options object and its builder (size, colour, shape, text,
// icon, padding, alignment, style, enabled), as mapping.MapperUtils.buildOptions fills them.
package options

class Options(
    val size: Float,
    val color: Any?,
    val shape: Any?,
    val text: Any?,
    val icon: Any?,
    val padding: Any?,
    val alignment: Any?,
    val style: Any?,
    val enabled: Boolean
)

class OptionsBuilder {
    var size: Float = Float.NaN
    var color: Any? = null
    var shape: Any? = null
    var text: Any? = null
    var icon: Any? = null
    var padding: Any? = null
    var alignment: Any? = null
    var style: Any? = null
    var enabled: Boolean = true
}
