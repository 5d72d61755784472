// Stand-in for Compose UI's internal InternalPointerEvent: the changes by pointer id and the event
// they came from.
package dispatch

import androidx.collection.LongSparseArray
import input.PointerEventBatch

class ResolvedPointerEvent(@JvmField val changes: LongSparseArray<Any?>, @JvmField val event: PointerEventBatch)
