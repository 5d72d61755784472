// Stands in for a CameraX pending-capture callback under its R8 name L.K: b cancels it.
package L

interface K_2 {
    fun b()
}
