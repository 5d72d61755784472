// Stands in for Compose's ProvidableCompositionLocal for the R8-named locals (colour scheme, content
// colour, layout direction): the stand-in composer reads their default value.
package K0

class CompositionLocalStandIn(private val defaultValue: () -> Any?) {
    fun current(): Any? = defaultValue()
}
