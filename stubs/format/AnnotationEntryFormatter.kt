// Stand-in for kotlin-reflect's annotation toString entry lambda: renders "name=value", arrays by
// their contents.
package format

object AnnotationEntryFormatter : (Map.Entry<*, *>) -> CharSequence {
    @JvmStatic
    val INSTANCE: AnnotationEntryFormatter get() = this

    override fun invoke(entry: Map.Entry<*, *>): CharSequence {
        val value = entry.value
        val text = when (value) {
            is Array<*> -> value.contentToString()
            is IntArray -> value.contentToString()
            is LongArray -> value.contentToString()
            is BooleanArray -> value.contentToString()
            is ByteArray -> value.contentToString()
            is CharArray -> value.contentToString()
            is ShortArray -> value.contentToString()
            is FloatArray -> value.contentToString()
            is DoubleArray -> value.contentToString()
            else -> value.toString()
        }
        return "${entry.key}=$text"
    }
}
