// Stands in for Compose's Density under its R8 name Q1.b (a = density, Y = fontScale).
package Q1

interface b_2 {
    fun Y(): Float

    fun a(): Float
}
