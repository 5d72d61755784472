// Stands in for androidx.fragment's SpecialEffectsController.Operation.State under its R8 name N0:
// the visibility a fragment view ends in.
package androidx.fragment.app

enum class N0_2 { REMOVED, VISIBLE, GONE, INVISIBLE }
