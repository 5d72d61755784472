/*
 * Holds one of many unrelated roles in a single object: `type` is fixed by the constructor used,
 * `data` holds that role's backing object and `count` holds that role's integer. The roles are a
 * growable byte buffer read as bytes or bits, a char buffer that appends text and can return its
 * array to a shared pool, and a scratch array for a length-prefixed integer reader. The others are
 * bitmap compression settings, a keyed list of weakly held bitmaps with periodic sweeping, a
 * lazily loaded media codec list, and forwarders for store, gift card and bottom sheet callbacks.
 * A further role parses constraint layout states from XML and resolves a state id. Every method
 * casts `data` to its own role's type without checking, so calling it on an object built for
 * another role throws ClassCastException.
 */
package app.data

import adapters.CartActionListener
import adapters.StoreAdapter
import androidx.constraintlayout.widget.w_2
import androidx.constraintlayout.widget.x_2
import android.content.Context
import android.content.res.XmlResourceParser
import android.graphics.Bitmap
import android.media.MediaCodecInfo
import android.media.MediaCodecList
import android.util.Log
import android.util.SparseArray
import android.util.Xml
import android.view.View
// The gift card checkout (its remove-card confirm dialog).
import app.giftcard.QuanomexGiftCardCheckoutFragment as GiftCardCheckoutFragment
import app.giftcard.GiftCardStateUpdater
import com.google.android.material.bottomsheet.BottomSheetBehavior
import app.util.ViewUtils as ApiConfig
import dialog.CancelCallback
import eu.garlatra.customer.domain.models.Product
import java.io.ByteArrayOutputStream
import java.io.IOException
import java.lang.ref.WeakReference
import java.nio.ByteBuffer
import java.util.Collections
import java.util.LinkedHashMap
import java.util.UUID
import java.util.concurrent.CountDownLatch
import kotlin.collections.ArrayDeque
import network.UpdateBasketCall
import nodes.Node
import org.xmlpull.v1.XmlPullParserException
import strings.Concat
import text.TextBuilders
import values.ValueHolder

class MultiBuffer : CancelCallback, u2.n_2, CartActionListener, s3.u_2, y6.a_2 {
    /**
     * Set once in a constructor; among the methods here, only toString reads it, where 8 means
     * `data` is a CharArray.
     */
    @JvmField
    val type: Int
    /**
     * Meaning depends on the role: bytes written, chars used, latch size, compression quality,
     * codec list kind, bottom sheet state, list position, puts since the last sweep, bytes
     * consumed, or a resource id.
     */
    @JvmField
    var count: Int = 0
    @JvmField
    var data: Any? = null

    /**
     * The Char argument is never read; it only picks this overload, leaving count 0 and data null.
     */
    constructor(type: Int, marker: Char) {
        this.type = type
    }

    constructor(count: Int, type: Int, data: Any?) {
        this.type = type
        this.data = data
        this.count = count
    }

    constructor(size: Int, type: Int) {
        this.type = type
        when (type) {
            // Type 18 keeps a one-shot latch and stores size in count; every other type gets a
            // byte buffer of that capacity with count 0 as the written length.
            18 -> {
                data = CountDownLatch(1)
                count = size
            }
            else -> {
                data = ByteBuffer.allocate(size)
                count = 0
            }
        }
    }

    /**
     * The Byte argument only picks this overload; type alone decides data and count.
     */
    constructor(type: Int, marker: Byte) {
        this.type = type
        when (type) {
            4 -> {
                // Scratch array for readVarLong, which fills at most 8 bytes (1 prefix byte plus
                // up to 7 more).
                data = j3.n_2(8)
            }
            10 -> {
                data = LinkedHashMap<Any?, Any?>()
            }
            13 -> {
                count = 1
                data = Collections.singletonList(null)
            }
            14 -> {
                data = null
                count = 0
                UUID.randomUUID().toString()
            }
            20 -> {
                data = Bitmap.CompressFormat.JPEG
                // Format and quality that c() passes to Bitmap.compress.
                count = 100
            }
            else -> {
                count = 255
                data = null
            }
        }
    }

    /**
     * Builds the state table (type 7) from a layout description, with count set to the
     * description's resource id, or -1 when none is given.
     */
    constructor(context: Context, parser: XmlResourceParser) {
        type = 7
        count = -1
        data = SparseArray<w_2>()
        val attrs = Xml.asAttributeSet(parser)
        val atrArray = context.obtainStyledAttributes(attrs, androidx.constraintlayout.widget.u_2.r)
        val indexCount = atrArray.indexCount
        for (i in 0 until indexCount) {
            val attr = atrArray.getIndex(i)
            // Only styled attribute index 0 is read; any other attributes are ignored.
            if (attr == 0) {
                count = atrArray.getResourceId(attr, count)
            }
        }
        // The typed array must be recycled before parsing continues; nothing reads it afterwards.
        atrArray.recycle()

        try {
            var eventType = parser.eventType
            var currentState: w_2? = null
            // Uses the XmlPullParser event codes: 1 is END_DOCUMENT, 2 is START_TAG and 3 is
            // END_TAG.
            while (eventType != 1) {
                when (eventType) {
                    2 -> {
                        when (parser.name) {
                            "LayoutDescription" -> {}
                            "StateSet" -> {
                            }
                            "State" -> {
                                // States are keyed by their `a` value, so a later State with the
                                // same key replaces the earlier one.
                                currentState = w_2(context, parser)
                                (data as SparseArray<w_2?>).put(
                                    currentState.a,
                                    currentState
                                )
                            }
                            "Variant" -> {
                                val variant: x_2 = x_2(context, parser)
                                // A Variant that appears before any State is dropped because
                                // currentState is still null.
                                currentState?.b?.add(variant)
                            }
                        }
                    }
                    3 -> {
                        if ("StateSet" == parser.name) {
                            // Stops at the closing StateSet tag, so anything after it in the
                            // document is never read.
                            return
                        }
                    }
                }
                eventType = parser.next()
            }
            return
        } catch (e: XmlPullParserException) {
            // Parse errors are only logged, and the states read so far stay in the table.
            Log.e("ConstraintLayoutStates", "Error parsing XML resource", e)
        } catch (e: IOException) {
            Log.e("ConstraintLayoutStates", "Error parsing XML resource", e)
        }
    }

    constructor(count: Int, node: Node) {
        type = 5
        this.count = count
        data = arrayOf(node)
    }

    constructor(
        first: Node,
        second: Node
    ) {
        type = 5
        count = 62
        data = arrayOf(first, second)
    }

    constructor(count: Int, nodes: Array<Node>) {
        type = 9
        this.count = count
        data = nodes
    }

    constructor(items: ArrayList<*>) {
        type = 13
        count = 0
        data = items
    }

    constructor(failedViaSalt: Boolean, failedViaOld: Boolean) {
        type = 16
        // count becomes 1 if either flag is set, otherwise 0; data stays null.
        count = if (failedViaSalt || failedViaOld) 1 else 0
    }

    /**
     * Copies bytes [beginIndex, endIndex) from the written region, e.g. count 10 and slice(2, 5)
     * returns the bytes at 2, 3 and 4; the range is checked against count, not capacity.
     */
    fun slice(beginIndex: Int, endIndex: Int): ByteArray {
        val v = endIndex - beginIndex
        if (v < 0 || beginIndex < 0 || count < endIndex) throw IllegalArgumentException(
            String.format(
                "Bad range: beginIndex=%d, endIndex=%d, length=%d",
                beginIndex,
                endIndex,
                count
            )
        )
        val ret = ByteArray(v)
        // An empty range returns a zero-length array without touching the buffer.
        if (v != 0) System.arraycopy(
            (data as ByteBuffer).array(),
            beginIndex,
            ret,
            0,
            v
        )
        return ret
    }

    fun appendText(text: String) {
        val length = text.length
        if (length == 0) return
        // Must run before data is read below, because growing replaces the array held in data.
        ensureCharCapacity(count, length)
        (data as CharArray).let { buffer ->
            text.toCharArray(buffer, count, 0, text.length)
        }
        count += length
    }

    /**
     * Store callbacks forward to the adapter's callbacks and do nothing when that callback is
     * null; added and updated differ only in the checked flag.
     */
    override fun onProductAdded(product: Product, position: Int) {
        (data as StoreAdapter).let { c ->
            c.storeCallback?.onProductChecked(product, true)
        }
    }

    /**
     * Loads the codec list on first use, with count as the MediaCodecList kind; later calls reuse
     * the cached array.
     */
    override fun a(index: Int): MediaCodecInfo {
        if ((data as Array<MediaCodecInfo>?) == null) {
            data = MediaCodecList(count).codecInfos
        }
        return (data as Array<MediaCodecInfo>)[index]
    }

    override fun onQueryChanged(dateOfBirth: String) {
        (data as StoreAdapter).let { c ->
            c.storeCallback?.onQueryChanged(dateOfBirth)
        }
    }

    override fun c(resource: m6.v_2, options: k6.i_2): m6.v_2 {
        val output = ByteArrayOutputStream()
        (resource.get() as Bitmap).compress(data as Bitmap.CompressFormat, count, output)
        resource.b()
        return t6.z_2(output.toByteArray())
    }

    /**
     * Resets the put counter, then drops entries whose weak bitmap has been collected and removes
     * keys left with no entries.
     */
    fun evictCollectedBitmaps() {
        count = 0
        val iterator = (data as LinkedHashMap<*, *>).values.iterator()

        while (iterator.hasNext()) {
            val currentList = iterator.next() as ArrayList<l5.e_2>

            // A list with one entry, or none, is removed whole when that entry is missing or its
            // bitmap is gone.
            if (currentList.size <= 1) {
                val primary = currentList.firstOrNull()
                val hasStrongRef = (primary?.b?.get() as Bitmap?) != null

                if (!hasStrongRef)
                    // Removing through the iterator avoids ConcurrentModificationException on the
                    // map.
                    iterator.remove()

                continue
            }

            var removedCount = 0
            for (i in 0 until currentList.size) {
                // Subtracting removedCount makes up for the shift after each removal, e.g. with
                // entry 0 cleared in a list of three, i = 1 and 2 check indices 0 and 1.
                val index = i - removedCount
                if (currentList[index].b.get() == null) {
                    currentList.removeAt(index)
                    removedCount++
                }
            }

            if (currentList.isEmpty())
                iterator.remove()
        }
    }

    /**
     * Records count as the selected index and shows loading, then hands an UpdateBasketCall built
     * from the repository, the host-based URL and count to Lh.M_2.d, with
     * GiftCardStateUpdater(viewModel, 4) as its result handler.
     */
    override fun onConfirm() {
        (data as GiftCardCheckoutFragment).let { c ->
            GiftCardCheckoutFragment.trackCheckoutAction("remove")
            c.lastSelectedIndex = count
            c.baseActivity().showLoading()
            val viewModel = c.viewModel
            val url = Concat.join(TextBuilders.append("https://", ApiConfig.host), "v7/app/GiftCard/UpdateBasket")
            val onResult = GiftCardStateUpdater(viewModel, 4)
            val repository = viewModel.repository
            val defaultDispatcher: Sh.e_2 = Lh.X_2.a
            Lh.M_2.d(Lh.J_2.a(Sh.d_2.c), null, null, UpdateBasketCall(repository, url, count, onResult, null), 3)
        }
    }

    /**
     * Moves the bottom sheet to the state stored in count and reports the event as handled.
     */
    override fun f(view: View?): Boolean {
        (data as BottomSheetBehavior<*>).let { c ->
            c.setState(count)
        }
        return true
    }

    /**
     * The array grows unless it is strictly larger than length + size, so an exact fit still
     * grows; e.g. count 10 plus 30 chars needs 40, and doubling gives only 20, so 40 is used.
     */
    fun ensureCharCapacity(length: Int, size: Int) {
        val capacity = length + size
        (data as CharArray).let {
            if (it.size > capacity)
                return
            val newCapacity = length * 2
            data = it.copyOf(if (capacity < newCapacity) newCapacity else capacity)
        }
    }

    override fun h(
        feature: String,
        mimeType: String,
        mCaps: MediaCodecInfo.CodecCapabilities?
    ): Boolean {
        // A null capabilities object throws NullPointerException here and in s().
        return mCaps!!.isFeatureSupported(feature)
    }

    /**
     * Copies from position 0 up to the old buffer's limit and then restores the write position, so
     * newCapacity must be at least the old limit.
     */
    fun growByteBuffer(newCapacity: Int) {
        val current = ByteBuffer.allocate(newCapacity)
        val oldPosition = (data as ByteBuffer).position()
        (data as ByteBuffer).position(0)
        current.put((data as ByteBuffer))
        current.position(oldPosition)
        data = current
    }

    /**
     * Reads are bounded by the written length count, not by the buffer's capacity.
     */
    fun byteAt(index: Int): Byte {
        if (index < 0 || count <= index)
            throw IndexOutOfBoundsException(
                String.format("Bad index: index=%d, length=%d", index, count)
            )
        return (data as ByteBuffer).get(index)
    }

    /**
     * Bits are numbered LSB-first within each byte, e.g. index 10 tests mask 4 of byte 1.
     */
    fun getBit(index: Int): Boolean {
        val value = byteAt(index / 8).toInt()
        return ((1 shl (index % 8)) and value) != 0
    }

    /**
     * Any non-null data that is not a ValueHolder throws ClassCastException instead of returning
     * true.
     */
    fun isPresent(): Boolean {
        return (data as ValueHolder?) != null
    }

    fun writeByte(b: Int) {
        // Grows with 1024 bytes of headroom, so single-byte writes only reallocate once that slack
        // is used up.
        if ((data as ByteBuffer).capacity() < count + 1) {
            growByteBuffer(count + 1024)
        }
        (data as ByteBuffer).put(b.toByte())
        count++
    }

    fun writeBytes(bytes: ByteArray) {
        if ((data as ByteBuffer).capacity() < count + bytes.size) {
            growByteBuffer(count + bytes.size + 1024)
        }
        (data as ByteBuffer).put(bytes)
        count += bytes.size
    }

    /**
     * Passes count to pagingCallback as the quantity, together with the product.
     */
    override fun onProductRemoved(product: Product) {
        // The row tap: the store screen opens the product (its position is count).
        (data as StoreAdapter).let { c ->
            c.pagingCallback?.onQuantityChanged(product, count)
        }
    }

    override fun onProductUpdated(product: Product, position: Int) {
        (data as StoreAdapter).let { c ->
            c.storeCallback?.onProductChecked(product, false)
        }
    }

    /**
     * bits[0] is a cursor that advances by length; the first bit read has weight 1, e.g. bits
     * 1,0,1 give 5.
     */
    fun readBits(bits: IntArray, length: Int): Int {
        val offset = bits[0]
        var weight = 1
        var result = 0

        for (i in 0 until length) {
            if (getBit(offset + i)) {
                result = result + weight
            }
            weight *= 2
        }

        bits[0] += length

        return result
    }

    override fun onCancelled() {
        (data as GiftCardCheckoutFragment).let {
            GiftCardCheckoutFragment.trackCheckoutAction("cancel remove")
        }
    }

    override fun s(feature: String, mCaps: MediaCodecInfo.CodecCapabilities?): Boolean {
        return mCaps!!.isFeatureRequired(feature)
    }

    /**
     * Shares the lazy load in a(), so either call can fill the cache first.
     */
    override fun t(): Int {
        if ((data as Array<MediaCodecInfo>?) == null) {
            data = MediaCodecList(count).codecInfos
        }
        return (data as Array<MediaCodecInfo>).size
    }

    /**
     * Only type 8 prints its chars, and only the first count of them.
     */
    override fun toString(): String {
        return when (type) {
            8 -> String(data as CharArray, 0, count)
            else -> super.toString()
        }
    }

    // The first byte's leading zero bits give the number of extra bytes that follow.
    fun readVarLong(input: A3.l_2): Long {
        // E.g. first byte 0x41: mask stops at 64 with one extra byte, giving value 1, and a next
        // byte 0x02 gives 1×256+2 = 258.
        val data1 = data as j3.n_2
        input.d(data1.a, 0, 1, false)
        val firstByteValue = data1.a[0].toInt() and 0xFF

        // A zero first byte returns Long.MIN_VALUE without reading more or advancing count.
        if (firstByteValue == 0)
            return Long.MIN_VALUE

        var mask = 128
        var extraBytes = 0

        while ((firstByteValue and mask) == 0) {
            mask = mask shr 1
            extraBytes++
        }

        var value = (firstByteValue and (mask.inv())).toLong()

        input.d(data1.a, 1, extraBytes, false)

        for (i in 0 until extraBytes) {
            val byteValue = (data1.a[1 + i].toInt() and 0xFF)

            value = (value shl Byte.SIZE_BITS) + byteValue
        }

        // count keeps a running total of the bytes consumed by all reads.
        count += 1 + extraBytes
        return value.toLong()
    }

    // Hands the char buffer back to the shared pool while the pool stays under its limit.
    fun release() {
        // The buffer is added to pool.b and its size to the running total pool.a only when the sum
        // stays below di.d_2.a; otherwise the array is not kept.
        val pool: O9.d_2 = di.f_2.c
        val buffer = data as CharArray
        synchronized(pool) {
            val total = pool.a
            if (buffer.size + total < di.d_2.a) {
                pool.a = total + buffer.size
                (pool.b as ArrayDeque<CharArray>).addLast(buffer)
            }
        }
    }

    /**
     * Clears the quantity before the click is forwarded, so the callback sees 0.
     */
    override fun onProductMoved(product: Product, position: Int) {
        product.quantity = 0
        (data as StoreAdapter).let { c ->
            c.storeCallback?.onProductClicked(product)
        }
    }

    override fun x(): Boolean {
        return true
    }

    /**
     * Keeps each key's list ordered by entry size from largest to smallest and sweeps collected
     * bitmaps after every eleventh put since the last sweep.
     */
    @Synchronized
    fun putBitmap(key: l5.a_2, bitmap: Bitmap, extras: Map<*, *>, size: Int) {
        val map = data as LinkedHashMap<l5.a_2?, ArrayList<l5.e_2>>
        var item = map.get(key) ?: run {
            val list = arrayListOf<l5.e_2>()
            map[key] = list
            list
        }
        val identityHashCode = System.identityHashCode(bitmap)
        val e = l5.e_2(identityHashCode, WeakReference(bitmap), extras, size)
        val itemCount = item.size
        var index = 0
        // Skips entries with a larger d and inserts before the first entry whose d is at most
        // size, which keeps equal sizes newest-first.
        while (true) {
            if (index >= itemCount) {
                item.add(e)
                break
            }

            val current = item[index]
            if (size < current.d) {
                ++index
                continue
            }

            // The same bitmap, matched by identity hash and referent, replaces its entry instead
            // of being listed twice.
            if (current.a == identityHashCode && current.b.get() === bitmap) {
                item[index] = e
            } else {
                item.add(index, e)
            }
            break
        }
        // count++ yields the old value, so the sweep runs once it has reached 10, and the sweep
        // resets count to 0.
        if (count++ >= 10) evictCollectedBitmaps()
    }

    /**
     * Returns the `e` of the first variant whose check passes with -1f, -1f, or the state's `c`
     * otherwise, or -1 when the state is not found.
     */
    fun resolveStateId(id: Int): Int {
        val notFound = -1
        val dimension = -1f
        val states = data as SparseArray<*>
        var variationIndex = 0
        if (-1 == id) {
            // Without a state id the first state is used
            val state: w_2? = if (id == -1) {
                states.valueAt(0) as w_2?
            } else {
                states.get(-1) as w_2?
            }
            if (state != null) {
                while (true) {
                    val variants = state.b
                    if (variationIndex >= variants.size) {
                        variationIndex = -1
                        break
                    }
                    if ((variants[variationIndex] as x_2).a(dimension, dimension)) {
                        break
                    }
                    variationIndex++
                }
                if (-1 == variationIndex) {
                    return notFound
                }
                return if (variationIndex == -1) state.c else (state.b[variationIndex] as x_2).e
            }
        } else {
            // An id not found in the table falls through and returns -1.
            val state = states.get(id) as w_2?
            if (state != null) {
                while (true) {
                    val variants = state.b
                    if (variationIndex < variants.size) {
                        if (!(variants[variationIndex] as x_2).a(dimension, dimension)) {
                            variationIndex++
                            continue
                        }
                    } else {
                        variationIndex = -1
                    }
                    // A matching variant wins over the state's own constraint set
                    return if (variationIndex == -1) state.c else (state.b[variationIndex] as x_2).e
                }
            }
        }
        return notFound
    }
}
