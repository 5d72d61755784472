// Stands in for an R8 enum-unboxing helper (the int values() of an unboxed enum): the ordinals of an
// enum of count constants, numbered from 1 as R8 numbers unboxed enum values.
package core

object EnumValues {
    @JvmStatic
    fun ordinals(count: Int): IntArray = IntArray(count) { it + 1 }
}
