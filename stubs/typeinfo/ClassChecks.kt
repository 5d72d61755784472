// Stands in for kotlinx.serialization's platform class checks under their R8 names.
package typeinfo

import java.lang.reflect.Modifier
import kotlin.reflect.KClass

object ClassChecks {
    // Interfaces and abstract classes are serialized polymorphically.
    @JvmStatic
    fun isPolymorphic(kClass: KClass<Any>): Boolean =
        kClass.java.isInterface || Modifier.isAbstract(kClass.java.modifiers)
}
