// Stands in for WorkManager's Trackers under the R8 name R4.k (a battery charging, b battery not low,
// c network state, d storage not low).
package R4

class k_2(@JvmField val a: f_2, @JvmField val b: f_2, @JvmField val c: f_2, @JvmField val d: f_2)
