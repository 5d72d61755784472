// Stands in for kotlinx.serialization's PolymorphicSerializer under its R8 name Xh.d: hands on to
// the served class.
package Xh

import kotlin.reflect.KClass
import kotlinx.serialization.KSerializer
import kotlinx.serialization.PolymorphicSerializer

@Suppress("UNCHECKED_CAST")
fun d_2(baseClass: KClass<*>): KSerializer<Any> = PolymorphicSerializer(baseClass as KClass<Any>)
