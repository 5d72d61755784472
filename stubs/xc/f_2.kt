// Stands in for dagger.internal.LazyClassKeyMap under its R8 name xc.f: a map keyed by class name
// that is looked up with the class.
package xc

class f_2(private val delegate: Map<Any?, Any?>) {
    fun get(type: Class<*>): Any? = delegate[type.name]

    fun containsKey(type: Class<*>): Boolean = delegate.containsKey(type.name)
}
