// Stands in for Compose's PointerInputChange under its R8 name p1.s (uptime, packed position).
package p1

class s(@JvmField val uptimeMillis: Long, @JvmField val position: Long)
