// Stands in for R8's when-mapping table of the text field selection manager (A0.g0): the branch of each
// w0.N_2 handle (cursor and selection start read the range start, selection end its end).
package A0

object g0_2 {
    @JvmField
    val `$SwitchMap$w0$N_2`: IntArray = intArrayOf(1, 2, 3)
}
