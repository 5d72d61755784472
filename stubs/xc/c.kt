// Stands in for dagger.internal.DoubleCheck under its R8 name xc.c (c = provider(delegate): a
// provider that builds its value once, under a lock, and returns it afterwards).
package xc

class c internal constructor(private var delegate: i_2?) : i_2 {
    @Volatile
    private var instance: Any? = UNINITIALIZED

    override fun get(): Any? {
        var result = instance
        if (result === UNINITIALIZED) {
            synchronized(this) {
                result = instance
                if (result === UNINITIALIZED) {
                    result = delegate!!.get()
                    instance = result
                    delegate = null
                }
            }
        }
        return result
    }

    companion object {
        private val UNINITIALIZED = Any()

        @JvmStatic
        fun c(delegate: i_2): i_2 = if (delegate is c) delegate else cached(delegate)
    }
}

// Top level, where c(...) names the constructor (inside the companion it names the function c).
private fun cached(delegate: i_2): i_2 = c(delegate)
