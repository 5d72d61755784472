// Stands in for Compose's MutableVector (androidx.compose.runtime.collection, whose backing array
// is internal) and its List view MutableVectorList, as the merged app.lambdas.DispatchLambda reads
// them: the backing array and size, removal from the end, and indexed reads through the view.
package vectors

class NodeVector<T>(capacity: Int = 16) {
    @JvmField var content: Array<Any?> = arrayOfNulls(capacity)
    @JvmField var size: Int = 0

    fun add(element: T): Boolean {
        if (size == content.size) content = content.copyOf(maxOf(1, size * 2))
        content[size++] = element
        return true
    }

    @Suppress("UNCHECKED_CAST")
    fun removeAt(index: Int): T {
        val item = content[index] as T
        System.arraycopy(content, index + 1, content, index, size - index - 1)
        content[--size] = null
        return item
    }

    fun isEmpty(): Boolean = size == 0

    fun isNotEmpty(): Boolean = size != 0
}

class MutableVectorList(@JvmField val vector: NodeVector<*>) {
    fun get(index: Int): Any? = vector.content[index]
}
