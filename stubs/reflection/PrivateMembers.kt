// Reflection access to the private and package-private members of served library classes that the
// merged classes' copies of library code read (Crashlytics' controllers, Play services' Rpc,
// Tink's registry, Retrofit's call), as extensions over internals.LibraryInternals' lookups.
package reflection

import internals.LibraryInternals
import java.lang.reflect.InvocationTargetException

/** The value of the named field of this object (any visibility, declared here or in a superclass). */
fun Any.privateField(name: String): Any? = LibraryInternals.field(this, name)

/** The value of the named static field of [type]. */
fun staticField(type: Class<*>, name: String): Any? =
    type.getDeclaredField(name).also { it.isAccessible = true }.get(null)

/**
 * Calls the named method of this object with [args] (the first method of that name and argument
 * count); an exception the method throws is rethrown as it is.
 */
fun Any.callPrivate(name: String, vararg args: Any?): Any? = LibraryInternals.call(this, name, *args)

/**
 * A new instance of the named class (any visibility) made with its first constructor taking
 * [args]; an exception the constructor throws is rethrown as it is.
 */
fun newPrivate(className: String, vararg args: Any?): Any {
    val constructor = Class.forName(className).declaredConstructors.first { it.parameterTypes.size == args.size }
    constructor.isAccessible = true
    try {
        return constructor.newInstance(*args)
    } catch (e: InvocationTargetException) {
        throw e.targetException
    }
}
