// Stands in for Guava's Joiner internals under the name joiner.TextJoiner: the separator and toText
// (Joiner.toString: CharSequences as they are, else toString; null is refused).
package joiner

class TextJoiner(@JvmField val separator: String) {
    companion object {
        @JvmStatic
        fun toText(part: Any?): CharSequence = part as? CharSequence ?: checkNotNull(part).toString()
    }
}
