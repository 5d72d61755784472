// Stands in for kotlinx.serialization's R8-named tagged decoder di.r: its tag stack (a) and the
// tagged decode call (N) a copied branch of the merged ActionCallback makes; never run by the app.
package di

class r {
    val a: ArrayList<Any?> = ArrayList()

    fun N(descriptor: ci.o_2, tag: String): Any? = null
}
