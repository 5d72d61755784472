// Stands in for Compose's Saver implementation under its R8 name T4.e: a saves, b restores.
package T4

class e_2(@JvmField val a: (Any?, Any?) -> Any?, @JvmField val b: (Any) -> Any?)
