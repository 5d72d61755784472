// Stands in for Compose's NestedScrollSource constants under the R8 name P (a = UserInput).
package app.scroll.animation

object P_2 {
    @JvmField
    val a: Int = 1
}
