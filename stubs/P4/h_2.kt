// Stands in for WorkManager's WorkConstraintsTracker under the R8 name P4.h (a = its log tag).
package P4

object h_2 {
    @JvmField
    val a = "WM-WorkConstraintsTrack"
}
