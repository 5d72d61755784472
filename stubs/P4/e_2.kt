// Stands in for WorkManager's OnConstraintsStateChangedListener (e, d = onConstraintsStateChanged) and
// ConstraintsState (c) under their R8 names.
package P4

interface e_2 {
    fun d(workSpec: T4.p_2, state: c)
}

abstract class c
