// Stand-in for Compose UI's internal PointerInputEvent as the merged TaggedHandler reads it: the
// pointers of one incoming event.
package input

import pointer.PointerSample

class PointerEventBatch(@JvmField val uptime: Long, @JvmField val pointers: List<PointerSample>)
