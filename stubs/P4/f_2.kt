// Stands in for WorkManager's controller-name function under the R8 name P4.f (a = the function
// that names a constraint controller for the log).
package P4

object f_2 {
    @JvmField
    val a: (Q4.d_2) -> CharSequence = { it.javaClass.simpleName }
}
