// Stands in for an R8-merged animation size callback (a value at a time on a clock), one of the
// interfaces the merged ModuleAvailabilityChecker answers.
package checks

import timing.Clock

interface Checkable {
    fun b(time: Long, clock: Clock): Float
}
