// Stand-in for the R8-synthesised entry points of served libraries (lambda bodies and private or
// package-private members that R8 made static under short names such as `a`, `b`): the merged
// dispatchers call them; this hands each call on to the served library's own member by reflection.
package internals

import java.lang.reflect.Field
import java.lang.reflect.InvocationTargetException
import java.lang.reflect.Method

object LibraryInternals {

    private fun findMethod(cls: Class<*>, name: String, argCount: Int): Method {
        var c: Class<*>? = cls
        while (c != null) {
            c.declaredMethods.firstOrNull { it.name == name && it.parameterTypes.size == argCount }?.let {
                it.isAccessible = true
                return it
            }
            c = c.superclass
        }
        throw NoSuchMethodException(cls.name + "." + name)
    }

    private fun findField(cls: Class<*>, name: String): Field {
        var c: Class<*>? = cls
        while (c != null) {
            try {
                return c.getDeclaredField(name).also { it.isAccessible = true }
            } catch (e: NoSuchFieldException) {
                c = c.superclass
            }
        }
        throw NoSuchFieldException(cls.name + "." + name)
    }

    private fun unwrap(block: () -> Any?): Any? =
        try {
            block()
        } catch (e: InvocationTargetException) {
            throw e.targetException
        }

    /** Calls the static member [name] of [cls] (the served class's lambda body or helper). */
    @JvmStatic
    fun callStatic(cls: Class<*>, name: String, vararg args: Any?): Any? =
        unwrap { findMethod(cls, name, args.size).invoke(null, *args) }

    /** Calls the static member [name] of the served class named [className]. */
    @JvmStatic
    fun callStatic(className: String, name: String, vararg args: Any?): Any? =
        callStatic(Class.forName(className), name, *args)

    /** Calls the instance member [name] of [receiver]. */
    @JvmStatic
    fun call(receiver: Any, name: String, vararg args: Any?): Any? =
        unwrap { findMethod(receiver.javaClass, name, args.size).invoke(receiver, *args) }

    /** Reads the field [name] of [receiver]. */
    @JvmStatic
    fun field(receiver: Any, name: String): Any? = findField(receiver.javaClass, name).get(receiver)

    /** Writes the field [name] of [receiver]. */
    @JvmStatic
    fun setField(receiver: Any, name: String, value: Any?) {
        findField(receiver.javaClass, name).set(receiver, value)
    }
}
