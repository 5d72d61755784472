// Stands in for Compose's velocity tracker sample (DataPointAtTime) under its R8 name q1.a.
package q1

class a_2(@JvmField val time: Long, @JvmField val dataPoint: Float)
