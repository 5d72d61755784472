// Stand-ins for Compose UI's internal pointer input data as the merged TaggedHandler (a copy of
// PointerInputChangeEventProducer.produce) uses it: positions are packed Offsets (Long), ids
// PointerIds (Long). PointerSample is one pointer of an incoming event (PointerInputEventData),
// PointerState the last state kept per pointer (PointerInputData), PointerChange the change handed
// to the input handlers (PointerInputChange).
package pointer

class PointerSample(
    @JvmField val id: Long,
    @JvmField val uptime: Long,
    @JvmField val screenPosition: Long,
    @JvmField val position: Long,
    @JvmField val down: Boolean,
    @JvmField val pressure: Float,
    @JvmField val type: Int,
    @JvmField val historical: List<Any?>,
    @JvmField val scrollDelta: Long,
    @JvmField val originalPosition: Long
)

class PointerState(@JvmField val uptime: Long, @JvmField val screenPosition: Long, @JvmField val down: Boolean)

class PointerChange(
    @JvmField val id: Long,
    @JvmField val uptime: Long,
    @JvmField val position: Long,
    @JvmField val down: Boolean,
    @JvmField val pressure: Float,
    @JvmField val previousUptime: Long,
    @JvmField val previousPosition: Long,
    @JvmField val previousDown: Boolean,
    @JvmField val type: Int,
    @JvmField val historical: List<Any?>,
    @JvmField val scrollDelta: Long,
    @JvmField val originalPosition: Long
)
