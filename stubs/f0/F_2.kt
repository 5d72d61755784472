// Stands in for androidx.collection's MutableScatterMap under the R8 name f0.F, with the same open
// layout its callers read: a the control words (one byte a slot, 0x80 empty, below 0x80 full, one
// trailing word), b the keys, c the values. e = find-or-insert index (an insert marks the slot full
// and returns the slot's inverse), b(key) = get, g(key) = remove, h(index) = removeValueAt.
package f0

class F_2 {
    @JvmField var a: LongArray = emptyControl(1)
    @JvmField var b: Array<Any?> = arrayOfNulls(7)
    @JvmField var c: Array<Any?> = arrayOfNulls(7)

    private fun isFull(index: Int): Boolean =
        ((a[index shr 3] ushr ((index and 7) shl 3)) and 0xffL) < 0x80L

    private fun setControl(index: Int, value: Long) {
        val shift = (index and 7) shl 3
        val group = index shr 3
        a[group] = (a[group] and (0xffL shl shift).inv()) or (value shl shift)
    }

    private fun find(key: Any?): Int {
        for (i in b.indices) if (isFull(i) && b[i] == key) return i
        return -1
    }

    fun e(key: Any?): Int {
        val found = find(key)
        if (found >= 0) return found
        var slot = (b.indices).firstOrNull { !isFull(it) } ?: -1
        if (slot < 0) {
            grow()
            slot = b.indices.first { !isFull(it) }
        }
        setControl(slot, 0x01L)
        return slot.inv()
    }

    fun b(key: Any?): Any? {
        val index = find(key)
        return if (index < 0) null else c[index]
    }

    fun g(key: Any?): Any? {
        val index = find(key)
        if (index < 0) return null
        val old = c[index]
        h(index)
        return old
    }

    fun h(index: Int) {
        setControl(index, 0x80L)
        b[index] = null
        c[index] = null
    }

    private fun grow() {
        val oldKeys = b
        val oldValues = c
        val oldFull = oldKeys.indices.filter { isFull(it) }
        val groups = (oldKeys.size + 1) / 8 * 2
        a = emptyControl(groups)
        b = arrayOfNulls(groups * 8 - 1)
        c = arrayOfNulls(groups * 8 - 1)
        for ((slot, i) in oldFull.withIndex()) {
            setControl(slot, 0x01L)
            b[slot] = oldKeys[i]
            c[slot] = oldValues[i]
        }
    }

    private companion object {
        fun emptyControl(groups: Int): LongArray = LongArray(groups + 1) { -0x7f7f7f7f7f7f7f80L }
    }
}
