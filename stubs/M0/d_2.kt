// Stands in for Compose's runtime MutableVector under its R8 name M0.d (a = content, c = size,
// b = add).
package M0

class d_2<T>(@JvmField var a: Array<T?>) {
    @JvmField var c: Int = 0

    fun b(element: T): Boolean {
        if (c == a.size) a = a.copyOf(maxOf(c * 2, 16))
        a[c++] = element
        return true
    }
}
