// Stand-in for a library Consumer (accept one value) as the merged classes name it.
package results

interface ResultConsumer {
    fun accept(value: Any?)
}
