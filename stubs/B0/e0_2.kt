// Stands in for Material3's ColorScheme under its R8 name B0.e0 (baseline light scheme): i = primary,
// g = onSurface (packed colours), k = whether it is the light scheme.
package B0

class e0_2 {
    fun i(): Long = 0xFF6750A4L shl 32

    fun g(): Long = 0xFF1C1B1FL shl 32

    fun k(): Boolean = true
}
