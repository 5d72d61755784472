// Stands in for kotlinx.serialization's platform helper under its R8 name bi.e0 (served library,
// internal there): c tells whether a class is an interface (a polymorphic base).
package bi

import kotlin.reflect.KClass

object e0_2 {
    @JvmStatic
    fun c(type: KClass<*>): Boolean = type.java.isInterface
}
