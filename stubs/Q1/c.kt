// Stands in for Compose's Density implementation under its R8 name Q1.c (density, fontScale).
package Q1

class c(@JvmField val density: Float, @JvmField val fontScale: Float)
