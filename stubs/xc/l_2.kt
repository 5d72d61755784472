// Stands in for dagger.internal.SingleCheck under its R8 name xc.l (a = the delegate provider,
// b = the instance or the marker c while not built yet): builds its value once, without a lock.
package xc

class l_2 : i_2 {
    @JvmField
    var a: i_2? = null

    @JvmField
    var b: Any? = c

    override fun get(): Any? {
        var result = b
        if (result === c) {
            val provider = a ?: return b
            result = provider.get()
            b = result
            a = null
        }
        return result
    }

    companion object {
        @JvmField
        val c: Any = Any()
    }
}
