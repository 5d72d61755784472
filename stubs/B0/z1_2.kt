// Stands in for the save lambda of listSaver under its R8 name B0.z1: (scope, value) -> list.
package B0

class z1_2(@JvmField val a: (Any?, Any?) -> List<Any?>) : (Any?, Any?) -> Any? {
    override fun invoke(scope: Any?, value: Any?): Any? = a(scope, value)
}
