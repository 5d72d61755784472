/*
 * Holds one type described three ways: as a Java Type, a KClass and an optional KType. Equality
 * and hashing compare all three.
 */
package typeinfo

import java.lang.reflect.Type
import kotlin.reflect.KClass
import kotlin.reflect.KType

class TypeInfo(public val reifiedType: Type, public val type: KClass<*>, public val kotlinType: KType?) {

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is TypeInfo) return false
        if (type != other.type) return false
        if (reifiedType != other.reifiedType) return false
        if (kotlinType != other.kotlinType) return false
        return true
    }

    override fun hashCode(): Int {
        var result = type.hashCode()
        // For example, component hashes 1 and 2 with a null kotlinType give (1*31+2)*31+0 = 1023.
        result = 31 * result + reifiedType.hashCode()
        result = 31 * result + (kotlinType?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String =
        "TypeInfo(type=$type, reifiedType=$reifiedType, kotlinType=$kotlinType)"
}
