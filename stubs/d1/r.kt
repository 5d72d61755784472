// Stands in for Compose's Brush under its R8 name d1.r.
package d1

open class r
