// Stands in for the merged drag-delta receiver of Material's anchored sliders under the R8 name B0.B:
// a = which slider (0 = Material 2, else Material 3), b = its controller (T4.q_2).
package B0

class B_2(@JvmField val a: Int, @JvmField val b: Any?)
