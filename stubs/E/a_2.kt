// Stands in for R8's API 33 outline class E.a: o(value) hands the value on as the platform listener type.
package E

object a_2 {
    @JvmStatic
    fun o(value: Any?): Any? = value
}
