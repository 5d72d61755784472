// Stand-ins for Tink's PrimitiveRegistry internals as the merged CallbackAdapter (a copy of
// PrimitiveRegistry.Builder) names them: the registry snapshot whose private maps it copies, the
// registered constructors, and the (key class, primitive class) index they are registered under.
package registry

import com.google.crypto.tink.internal.PrimitiveConstructor
import com.google.crypto.tink.internal.PrimitiveRegistry
import reflection.privateField

typealias RegistrySnapshot = PrimitiveRegistry

typealias ConstructorEntry = PrimitiveConstructor<*, *>

/** The registry's constructors by index (its private primitiveConstructorMap). */
@Suppress("UNCHECKED_CAST")
val RegistrySnapshot.constructors: Map<Any, Any>
    get() = privateField("primitiveConstructorMap") as Map<Any, Any>

/** The registry's wrappers by input primitive class (its private primitiveWrapperMap). */
@Suppress("UNCHECKED_CAST")
val RegistrySnapshot.wrappers: Map<Any, Any>
    get() = privateField("primitiveWrapperMap") as Map<Any, Any>

/**
 * A PrimitiveRegistry.PrimitiveConstructorIndex (private to Tink, made by reflection) for the key
 * and primitive class, so it matches the keys of a copied snapshot.
 */
fun ConstructorKey(keyClass: Class<*>, primitiveClass: Class<*>): Any =
    Class.forName("com.google.crypto.tink.internal.PrimitiveRegistry\$PrimitiveConstructorIndex")
        .getDeclaredConstructor(Class::class.java, Class::class.java)
        .also { it.isAccessible = true }
        .newInstance(keyClass, primitiveClass)
