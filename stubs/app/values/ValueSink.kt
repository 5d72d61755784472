// Stand-in for a library Consumer as the merged lambda class names it.
package app.values

interface ValueSink {
    fun accept(value: Any?)
}
