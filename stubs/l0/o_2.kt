// Stands in for Compose's DefaultFlingBehavior under its R8 name l0.o (a: the decay spec).
package l0

class o_2(@JvmField val a: Any?)
