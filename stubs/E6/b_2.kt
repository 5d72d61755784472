// Stands in for Glide's NoTransition under the R8 name E6.b (a = the shared instance).
package E6

class b_2 : c {
    companion object {
        @JvmField
        val a = b_2()
    }
}
